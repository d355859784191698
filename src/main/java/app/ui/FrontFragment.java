/*
 * Inflates the fragment_menu data-binding layout, makes this fragment the binding's lifecycle
 * owner so LiveData used in the layout follows it, and returns the root view. binding is set once
 * per onCreateView, and each read is null-checked, throwing an uninitialized-property exception
 * while it is unset.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.FragmentMenuBinding;
import com.telvevex.unison.R;
import kotlin.jvm.internal.Intrinsics;

public final class FrontFragment extends Fragment {
    /**
     * Holds the simple class name, for use as a fragment tag.
     */
    public static final String TAG = FrontFragment.class.getSimpleName();
    public FragmentMenuBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false);
        FragmentMenuBinding binding2 = this.binding;
        if (binding2 != null) {
            binding2.setLifecycleOwner(this);
            binding2.setFragment(this);
            ViewDataBinding binding1 = this.binding;
            if (binding1 != null) {
                View root = binding1.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

}
