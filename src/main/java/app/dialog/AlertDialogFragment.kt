/*
 * Inflates a data-bound alert layout, gives the binding this fragment as its view model, and fills
 * the secondary text from ARG_MESSAGE. onStart stretches the window to full screen over a
 * transparent background. The companion's factories are the only writers of the arguments: each of
 * them ends in the two-argument newInstance, so ARG_REQUEST_KEY and ARG_MESSAGE are both always
 * stored.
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
import app.binding.FragmentCustomDialogAlertBindingImpl
import com.telvevex.unison.R
import com.telvevex.unison.service.model.State

/**
 * One-button alert. The OK button (FragmentCustomDialogAlertBindingImpl) dismisses and, when ARG_REQUEST_KEY is not
 * blank, sends an empty result under that key.
 */
class AlertDialogFragment : DialogFragment() {
    lateinit var binding: FragmentCustomDialogAlertBindingImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates from the fragment's context with no parent and without attaching; the root is
        // returned below for the DialogFragment to host.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_custom_dialog_alert, null, false)
        // requireArguments below throws if the fragment was built without arguments, so instances
        // must come from newInstance; a missing ARG_MESSAGE shows as empty text.
        binding.setViewModel(this)
        // メッセージの設定
        binding.secondaryText.text = requireArguments().getString("ARG_MESSAGE", "")
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Wireframeを指定したサイズに
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // DialogFragment背景透明化
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object ErrorDialogCompanion {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_THEME = 0
        const val COMPANION_ID = 0

        /**
         * Stores an empty request key.
         */
        @JvmStatic
        fun newInstance(message: String): AlertDialogFragment = newInstance("", message)

        @JvmStatic
        fun newInstance(requestKey: String, message: String): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = bundleOf(
                    "ARG_REQUEST_KEY" to requestKey,
                    "ARG_MESSAGE" to message
                )
            }
        }

        /**
         * Both this and fromFailure show state.error.message with an empty request key.
         */
        @JvmStatic
        fun newInstance(state: State.Failed): AlertDialogFragment = newInstance(state.error.message)

        @JvmStatic
        fun fromFailure(state: State.Failed): AlertDialogFragment = newInstance(state.error.message)
    }
}
