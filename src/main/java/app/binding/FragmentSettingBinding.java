/*
 * Holds the two lists of a layout and the content fragment used as its view model. The subclass
 * maps the views and attaches a click handler that pops the fragment's parent back stack.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContentFragment;

/**
 * Base for a layout with two lists, bound to a content fragment.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public ContentFragment viewModel;

    public FragmentSettingBinding(View view, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView) {
        // The subclass passes slot 3 as the first list and slot 2 as the second.
        super(null, view, 0);
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }

    /**
     * Implementations store the fragment, raise a dirty bit and request a rebind.
     */
    public abstract void setViewModel(ContentFragment contentFragment);
}
