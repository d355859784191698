/*
 * Loads the image named by ARG_IMAGE_URL into the binding's icon view with Glide, and stretches
 * the window to full screen over a transparent background. The fragment is both the binding's view
 * model and its ActionHandler, so every action routed through onAction dismisses the dialog.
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
import app.binding.FragmentCustomDialogImageViewBindingImpl
import com.bumptech.glide.Glide
import com.telvevex.unison.R

/**
 * Shows one image full screen; a tap on the image or around it closes the dialog.
 */
class ImageViewDialog : DialogFragment(), ActionHandler {
    lateinit var binding: FragmentCustomDialogImageViewBindingImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_custom_dialog_image_view, null, false)
        binding.setViewModel(this)
        // Glide.with(this) ties the load to this fragment's lifecycle; a missing argument is
        // loaded as an empty string.
        Glide.with(this).load(requireArguments().getString("ARG_IMAGE_URL", "")).into(binding.iconView)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Wireframeを指定したサイズに
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // DialogFragment背景透明化
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onAction() {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(imageUrl: String): ImageViewDialog {
            return ImageViewDialog().apply {
                arguments = bundleOf("ARG_IMAGE_URL" to imageUrl)
            }
        }
    }
}
