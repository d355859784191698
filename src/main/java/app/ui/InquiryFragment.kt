package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentInquiryBindingImpl
import app.viewmodel.MyUserViewModel
import com.telvevex.unison.R

/**
 * The inquiry screen. The send button (FragmentInquiryBindingImpl) posts
 * the text with SendInquiryCoroutine; ScreenObserver kind 7 shows the outcome and clears the input.
 */
class InquiryFragment : Fragment() {

    lateinit var binding: FragmentInquiryBindingImpl

    val userViewModel: MyUserViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inquiry, container, false)
        binding.setViewModel(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userViewModel.stateHolder.observe(viewLifecycleOwner, ScreenObserver(7, this))
    }

}
