/*
 * Inflates a data-bound alert layout with this fragment as its model and shows ARG_MESSAGE in the
 * title view. Whether back press or an outside tap can close it is the inverse of
 * ARG_IS_FORCE_CALLBACK. onStart stretches the window to full screen over a transparent
 * background. newInstance is the only writer of the message, callback type and force flag.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.FragmentCustomDialogActivityAlertBindingImpl
import com.telvevex.unison.R

/**
 * Alert shown over the activity. Its tap (FragmentCustomDialogActivityAlertBindingImpl) dismisses and, for
 * ARG_CALLBACK_TYPE 1, opens the pending profile or the billing screen. With isForceCallback the
 * dialog can't be cancelled, so only that tap closes it.
 */
class MessageDialogFragment : DialogFragment() {
    lateinit var binding: FragmentCustomDialogActivityAlertBindingImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_custom_dialog_activity_alert, null, false)
        binding.setModel(this)
        // メッセージの設定
        binding.titleView.text = requireArguments().getString("ARG_MESSAGE", "")
        // A missing flag reads as false, so the dialog stays cancelable; newInstance(message, 1,
        // true) gives isCancelable false.
        isCancelable = !requireArguments().getBoolean("ARG_IS_FORCE_CALLBACK", false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Wireframeを指定したサイズに
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // DialogFragment背景透明化
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        /**
         * JvmOverloads adds a Java overload without isForceCallback, which then defaults to false.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(message: String, type: Int, isForceCallback: Boolean = false): MessageDialogFragment {
            return MessageDialogFragment().apply {
                arguments = bundleOf(
                    "ARG_MESSAGE" to message,
                    "ARG_CALLBACK_TYPE" to type,
                    "ARG_IS_FORCE_CALLBACK" to isForceCallback
                )
            }
        }
    }
}
