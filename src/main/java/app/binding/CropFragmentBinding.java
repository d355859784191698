/*
 * Binds a five-view crop layout to an ImageCropFragment and sends both button clicks through one
 * onClick handler. The constructor maps the views, creates listeners with source ids 1 and 2, and
 * marks flag 2 dirty. executeBindings then consumes the flags under the object lock and attaches
 * the listeners. onClick reads the fragment stored by setViewModel, so clicks before that call do
 * nothing.
 */
package app.binding;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import com.theartofdev.edmodo.cropper.CropImageView;
import app.ui.ImageCropFragment;

import java.io.File;

public final class CropFragmentBinding extends CropBinding implements ClickListener.ClickHandler {
    /**
     * Gives mapBindings array slots 3 and 4 for the header and crop view ids; the root and the two
     * buttons fill slots 0 to 2.
     */
    public static final SparseIntArray viewsWithIds;
    public final ClickListener rotateClickListener;
    public final ImageView rotateButton;
    public final TextView saveButton;
    public final ClickListener saveClickListener;
    /**
     * Bit 1 is set when the fragment changes, and bit 2 requests that the click listeners be
     * attached; the constructor replaces the starting -1 with 2.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header, 3);
        sparseIntArray.put(R.id.cropImageView, 4);
    }

    public CropFragmentBinding(View view) {
        Object[] views = ViewDataBinding.mapBindings(null, view, 5, null, viewsWithIds);
        CropImageView cropView = (CropImageView) views[4];
        // cast only; the header view is not kept
        ImageView header = (ImageView) views[3];
        super(view, cropView);
        ((LinearLayout) views[0]).setTag((Object) null);
        ImageView imageView = (ImageView) views[1];
        this.rotateButton = imageView;
        imageView.setTag((Object) null);
        TextView textView = (TextView) views[2];
        this.saveButton = textView;
        textView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // The second argument is the source id that onClick receives: 2 for save, 1 for rotate.
        this.saveClickListener = new ClickListener(this, 2);
        this.rotateClickListener = new ClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(ImageCropFragment cropFragment) {
        this.viewModel = cropFragment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    /**
     * Copying and clearing the flags in one locked step means a flag set while this runs survives
     * for the next pass. Only bit 2 attaches listeners, so a fragment change alone (flags 1)
     * alters no view.
     */
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((flags & 2) != 0) {
            this.rotateButton.setOnClickListener(this.rotateClickListener);
            this.saveButton.setOnClickListener(this.saveClickListener);
        }
    }

    /**
     * Example: a rotate-button tap arrives with id 1. If a fragment is set, a new transaction
     * removes it from its parent fragment manager; if none is set, nothing happens.
     */
    @Override
    public final void onClick(View view, int sourceId) {
        boolean hasViewModel = true;
        if (sourceId == 1) {
            androidx.fragment.app.Fragment fragment = this.viewModel;
            if (fragment == null) {
                hasViewModel = false;
            }
            if (hasViewModel) {
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } else if (sourceId == 2) {
            ImageCropFragment cropFragment = this.viewModel;
            if (cropFragment == null) {
                hasViewModel = false;
            }
            if (hasViewModel) {
                // the cropped image is written to the cache directory as JPEG
                File file = new File(cropFragment.requireActivity().getCacheDir(), "cropped.jpg");
                CropBinding binding = cropFragment.binding;
                // The fragment's binding must already be assigned; otherwise a Kotlin
                // uninitialized-property exception is thrown and nothing is saved.
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CropImageView cropView = binding.cropImageView;
                // The file name is fixed, so every save targets the same cache path.
                Uri uri = Uri.fromFile(file);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Saving needs the crop-complete listener; without it this throws before any work
                // starts.
                // Requests output of up to 1440 by 1080 at JPEG quality 100 into the cache file;
                // the last argument is a library option passed as is.
                cropView.saveCroppedImageAsync(uri, format, 100, 1440, 1080, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
            }
        }
    }

    /**
     * Sets the flags to 2 instead of OR-ing, which drops bit 1, then schedules a pass that
     * reattaches both listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Accepts only the viewModel id and returns false for any other; a value that is not an
     * ImageCropFragment fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ImageCropFragment) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are tracked, so field changes never cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
