/*
 * Shows a crop screen for an image whose URI and crop type arrive as arguments. onCreateView
 * inflates the layout, registers a back handler and fixes the crop aspect ratio from
 * ARG_CROP_TYPE. It then either shows an error dialog when ARG_IMAGE_URI is blank, or attaches a
 * completion listener and loads the image asynchronously.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import app.binding.CropBinding;
import app.support.ParcelAndColorUtils;

import com.telvevex.unison.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 画像の切り抜き画面
 */
public final class ImageCropFragment extends androidx.fragment.app.Fragment {

    public static final int COMPANION_ID = 0;
    /**
     * onCreateView assigns binding first, and every later step reads it through this field and
     * throws if it is still null.
     */
    public CropBinding binding;

    public ImageCropFragment() {
    }

    /** The fragment result (and its bundle key) that hands the crop's file path to the screen that asked. */
    public static final String KEY_CROPPED_IMAGE = "KEY_CROPPED_IMAGE";

    /** Crops the picked image: cropType 1 to 1:1, 2 to 3:4. */
    public static ImageCropFragment newInstance(String imageUri, int cropType) {
        ImageCropFragment fragment = new ImageCropFragment();
        fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("ARG_IMAGE_URI", imageUri),
                new kotlin.Pair("ARG_CROP_TYPE", cropType)));
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CropBinding binding = (CropBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_image_crop, container,
                false);
        this.binding = binding;
        binding.setViewModel(this);

        // On a back press the fragment removes itself in a new transaction of its parent fragment
        // manager and commits it.
        final class CloseCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            public CloseCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object addCallback) {
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) addCallback, "$this$addCallback");
                androidx.fragment.app.Fragment fragment = ImageCropFragment.this;
                androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
                return kotlin.Unit.INSTANCE;
            }
        }

        // The callback is added only when the activity is there and has a dispatcher; otherwise this
        // fragment registers no back handling.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher backPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (backPressedDispatcher != null) {
                ParcelAndColorUtils.addBackPressedCallback(backPressedDispatcher, this, new CloseCallback());
            }
        }
        // A missing ARG_CROP_TYPE counts as 1. Type 1 fixes a 1:1 ratio, type 2 fixes 3:4 (width
        // 3, height 4), and any other value leaves the view's ratio settings as they are.
        int cropType = requireArguments().getInt("ARG_CROP_TYPE", 1);
        if (cropType != 1) {
            if (cropType == 2) {
                CropBinding binding3 = this.binding;
                if (binding3 != null) {
                    CropImageView cropImageView = binding3.cropImageView;
                    cropImageView.setAspectRatio(3, 4);
                    cropImageView.setFixedAspectRatio(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            CropBinding binding3 = this.binding;
            if (binding3 != null) {
                CropImageView cropImageView = binding3.cropImageView;
                cropImageView.setAspectRatio(1, 1);
                cropImageView.setFixedAspectRatio(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        String uri = requireArguments().getString("ARG_IMAGE_URI", "");
        Intrinsics.checkNotNullExpressionValue(uri, "imageUri");
        // A blank URI, including the empty default, shows the error_common message in an
        // AlertDialogFragment on the parent fragment manager. The method then returns the root with
        // no listener attached and no image loaded.
        if (kotlin.text.StringsKt.isBlank(uri)) {
            int dialogCode = app.dialog.AlertDialogFragment.COMPANION_ID;
            String message = getString(R.string.error_common);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_common)");
            app.dialog.AlertDialogFragment dialog =
                    app.dialog.AlertDialogFragment.ErrorDialogCompanion.newInstance(message);
            dialog.show(getParentFragmentManager(), "");
            CropBinding binding3 = this.binding;
            if (binding3 != null) {
                View view = binding3.getRoot();
                Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CropBinding binding3 = this.binding;
        if (binding3 != null) {
            // The completion listener is installed before loading starts, and the URI string is
            // parsed only after it has passed the blank check.
            binding3.cropImageView.setOnCropImageCompleteListener(new MultiCallback(1, this));
            CropBinding binding4 = this.binding;
            if (binding4 != null) {
                binding4.cropImageView.setImageUriAsync(Uri.parse(uri));
                CropBinding binding5 = this.binding;
                if (binding5 != null) {
                    View view = binding5.getRoot();
                    Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                    return view;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
