/*
 * Declares the binding base type, which keeps the crop view given at construction and a public
 * fragment slot. It leaves assigning that fragment to subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

import app.ui.ImageCropFragment;

public abstract class CropBinding extends ViewDataBinding {
    public final CropImageView cropImageView;
    public ImageCropFragment viewModel;

    public CropBinding(View view, CropImageView cropImageView) {
        super(null, view, 0);
        this.cropImageView = cropImageView;
    }

    public abstract void setViewModel(ImageCropFragment cropFragment);
}
