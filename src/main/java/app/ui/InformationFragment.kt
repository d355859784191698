package app.ui

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.FragmentInformationBindingImpl
import app.viewmodel.GetInformationCoroutine
import app.viewmodel.MessageViewModel
import com.telvevex.unison.R
import kotlinx.coroutines.launch

/**
 * A system message (information), shown over the thread list. The text comes from
 * messages/getMessage type 3 (GetInformationCoroutine) and is shown by ScreenObserver kind 6 with
 * its URLs linked; a tap closes it and asks the thread list to refresh (KEY_SHOW_INFORMATION).
 */
class InformationFragment : Fragment() {
    lateinit var binding: FragmentInformationBindingImpl
    val viewModel: MessageViewModel by viewModels()
    /**
     * Linkify's transform filter: the matched text itself is the link.
     */
    val urlFilter: Linkify.TransformFilter = UrlMatchFilter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_information, container, false)
        binding.setItem(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.threadsState.observe(viewLifecycleOwner, ScreenObserver(6, this))
        val messageId = requireArguments().getInt(ARG_MESSAGE_ID, 0)
        viewModel.viewModelScope.launch { GetInformationCoroutine(viewModel, messageId).invoke() }
    }

    fun onItemClick() {
        setFragmentResult(KEY_SHOW_INFORMATION, Bundle())
        parentFragmentManager.popBackStack()
    }

    companion object {
        @JvmField
        val TAG: String = InformationFragment::class.java.simpleName
        private const val ARG_MESSAGE_ID = "ARG_MESSAGE_ID"
        private const val KEY_SHOW_INFORMATION = "KEY_SHOW_INFORMATION"

        @JvmStatic
        fun newInstance(messageId: Int): InformationFragment {
            return InformationFragment().apply {
                arguments = bundleOf(ARG_MESSAGE_ID to messageId)
            }
        }
    }
}
