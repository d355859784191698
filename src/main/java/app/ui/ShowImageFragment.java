/*
 * Full-screen viewer for one image given by URL. newInstance stores the URL in the arguments under
 * ARG_IMAGE_URL, and onCreateView reads it back, parses it to a Uri and has Glide load it into the
 * binding's icon view. The fragment must be created through newInstance or given the same
 * arguments, since requireArguments throws IllegalStateException when none are set.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.FragmentShowImageBinding;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import kotlin.Pair;

import com.telvevex.unison.R;
import com.bumptech.glide.RequestBuilder;

public final class ShowImageFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public FragmentShowImageBinding binding;

    /**
     * Holder of the creation method, which checks the URL is non-null before storing it.
     */
    public static final class ShowImageFactory {
        public static ShowImageFragment newInstance(String imageUrl) {
            Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
            ShowImageFragment fragment = new ShowImageFragment();
            // Storing the URL in the arguments, not a field, lets it survive the fragment being
            // re-created by the system.
            fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("ARG_IMAGE_URL", imageUrl)));
            return fragment;
        }
    }

    /** Same as ShowImageFactory.newInstance, for Kotlin callers. */
    public static ShowImageFragment newInstance(String imageUrl) {
        return ShowImageFactory.newInstance(imageUrl);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentShowImageBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_show_image, container,
                false);
        // The fragment itself is the binding's viewModel variable.
        binding.setViewModel(this);
        // The URL is read again on every view creation, so a re-created view reloads the same
        // image.
        RequestBuilder requestBuilder = Glide.with(requireContext()).load(Uri.parse(requireArguments().getString("ARG_IMAGE_URL")));
        FragmentShowImageBinding imageBinding = this.binding;
        if (imageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Glide loads the image asynchronously and sets it into the icon view when ready, so the
        // view may first appear empty.
        requestBuilder.into(imageBinding.icon);
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = viewDataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }
}
