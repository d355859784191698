/*
 * Inflates a data-bound confirmation layout, makes this fragment the binding's view model and puts
 * ARG_MESSAGE in the tertiary text. onStart stretches the dialog window to full screen over a
 * transparent background. newInstance is the only writer of the request key and message.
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
import app.binding.FragmentCustomDialogConfirmBindingImpl
import com.telvevex.unison.R

/**
 * OK/Cancel dialog. Confirm (FragmentCustomDialogConfirmBindingImpl) dismisses and sends KEY_CONFIRM = true under
 * ARG_REQUEST_KEY; cancel only dismisses.
 */
class ConfirmDialog : DialogFragment() {
    lateinit var binding: FragmentCustomDialogConfirmBindingImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_custom_dialog_confirm, null, false)
        // requireArguments below throws when no arguments were set; an absent message shows as
        // empty text.
        binding.setViewModel(this)
        // メッセージの設定
        binding.tertiaryText.text = requireArguments().getString("ARG_MESSAGE", "")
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
         * Inside the companion, this is the companion object, so Java callers reach it as a static
         * field.
         */
        @JvmField
        val COMPANION: Companion = this

        @JvmStatic
        fun newInstance(requestKey: String, message: String): ConfirmDialog {
            return ConfirmDialog().apply {
                arguments = bundleOf(
                    "ARG_REQUEST_KEY" to requestKey,
                    "ARG_MESSAGE" to message
                )
            }
        }
    }
}
