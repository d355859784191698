/*
 * Declares the binding base for the help list screen. It holds the list view passed in by a
 * subclass and the help list fragment, which the shown subclass stores through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.HelpListFragment;

public abstract class FragmentHelpListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public HelpListFragment viewModel;

    public FragmentHelpListBinding(View view, RecyclerView recyclerView) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(HelpListFragment fragment);
}
