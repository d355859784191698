/*
 * Holds the views of a search screen (title, query field, results list and footer) together with
 * the search fragment that serves as its view model. Subclasses decide how setViewModel turns that
 * fragment into listeners on these views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SearchParamFragment;

/**
 * Base for a search screen: title, query field, results list and footer, bound to a search
 * fragment.
 */
public abstract class FragmentSelectSearchParamBinding extends ViewDataBinding {
    public final TextView footerText;
    public final RecyclerView recyclerView;
    public final EditText searchText;
    public final TextView titleText;
    /**
     * Null until setViewModel runs; the subclass reads it on every click and rebind.
     */
    public SearchParamFragment viewModel;

    public FragmentSelectSearchParamBinding(View view, TextView titleText, RecyclerView recyclerView, EditText searchText, TextView footerText) {
        // No binding component and zero observed fields, so the only rebinds come from the
        // subclass's own dirty flags.
        super(null, view, 0);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(SearchParamFragment fragment);
}
