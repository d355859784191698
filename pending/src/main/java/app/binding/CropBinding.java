package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

import ui.CropFragment;

/**
 * Base for an image crop layout bound to the crop fragment.
 */
public abstract class CropBinding extends ViewDataBinding {
    public final CropImageView cropImageView;
    public CropFragment viewModel;

    public CropBinding(View view, CropImageView cropImageView) {
        super(null, view, 0);
        this.cropImageView = cropImageView;
    }

    public abstract void setViewModel(CropFragment cropFragment);
}
