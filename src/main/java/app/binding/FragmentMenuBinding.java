/*
 * Declares a binding base with no views of its own; it only holds the FrontFragment that a
 * subclass's setFragment is to store.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.FrontFragment;

/**
 * A {@link ViewDataBinding} bound to a {@link FrontFragment}.
 */
public abstract class FragmentMenuBinding extends ViewDataBinding {

    public FrontFragment fragment;

    public FragmentMenuBinding(View root) {
        super(null, root, 0);
    }

    public abstract void setFragment(FrontFragment fragment);
}
