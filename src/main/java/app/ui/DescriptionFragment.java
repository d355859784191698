/*
 * Inflates the fragment_description data-binding layout, sets this fragment as the binding's
 * lifecycle owner so LiveData used in the layout follows it, and returns the root view. The
 * binding field is written once per onCreateView. Every read is null-checked and throws an
 * uninitialized-property exception while it is still unset.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.FragmentDescriptionBinding;
import com.telvevex.unison.R;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionFragment extends Fragment {
    /**
     * Null until onCreateView assigns it.
     */
    public FragmentDescriptionBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_description, container, false);
        FragmentDescriptionBinding binding2 = this.binding;
        if (binding2 != null) {
            binding2.setLifecycleOwner(this);
            binding2.setViewModel(this);
            ViewDataBinding rootBinding = this.binding;
            if (rootBinding != null) {
                View root = rootBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

}
