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
import com.theartofdev.edmodo.cropper.CropImageView;
import ui.CropFragment;

import java.io.File;

/**
 * Crop screen: id 1 rotates (here removes the fragment), id 2 saves the crop.
 */
public final class CropFragmentBinding extends CropBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray viewsWithIds;
    public final ClickListener rotateClickListener;
    public final ImageView rotateButton;
    public final TextView saveButton;
    public final ClickListener saveClickListener;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header, 3);
        sparseIntArray.put(R.id.cropImageView, 4);
    }

    public CropFragmentBinding(View view) {
        Object[] views = ViewDataBinding.a0(view, 5, viewsWithIds);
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
        this.saveClickListener = new ClickListener(this, 2);
        this.rotateClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 attaches both click listeners once; bit 1 marks view model changes.
            this.dirtyFlags = 2;
        }
        b0();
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
    public final void setViewModel(CropFragment cropFragment) {
        this.viewModel = cropFragment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        s();
        b0();
    }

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

    @Override
    public final void handleClick(View view, int sourceId) {
        boolean hasViewModel = true;
        if (sourceId == 1) {
            androidx.fragment.app.p_2 fragment = this.viewModel;
            if (fragment == null) {
                hasViewModel = false;
            }
            if (hasViewModel) {
                androidx.fragment.app.c0_2 fragmentManager = fragment.r();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.j(fragment);
                transaction.g();
            }
        } else if (sourceId == 2) {
            CropFragment cropFragment = this.viewModel;
            if (cropFragment == null) {
                hasViewModel = false;
            }
            if (hasViewModel) {
                // the cropped image is written to the cache directory as JPEG
                File file = new File(cropFragment.V().getCacheDir(), "cropped.jpg");
                CropBinding binding = cropFragment.binding;
                if (binding == null) {
                    y7.g_2.l("binding");
                    throw null;
                }
                CropImageView cropView = binding.cropImageView;
                Uri uri = Uri.fromFile(file);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Saving needs the crop-complete listener; without it this throws before any work
                // starts.
                if (cropView.K == null) {
                    throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
                }
                // Requests output of up to 1440 by 1080 at JPEG quality 100 into the cache file;
                // the last argument is a library option passed as is.
                cropView.h(1440, 1080, 100, format, uri, 3);
            }
        }
    }
}
