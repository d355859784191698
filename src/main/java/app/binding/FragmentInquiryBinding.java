/*
 * Declares the binding base for the inquiry screen. It keeps the text input and list view a
 * subclass passes in, and the InquiryFragment that the shown subclass stores and uses for click
 * and focus handling.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.InquiryFragment;

public abstract class FragmentInquiryBinding extends ViewDataBinding {
    public final EditText searchInput;
    public final RecyclerView list;
    public InquiryFragment viewModel;
    
    public FragmentInquiryBinding(View rootView, EditText searchView, RecyclerView listView) {
        super(null, rootView, 0);
        this.searchInput = searchView;
        this.list = listView;
    }
    
    public abstract void setViewModel(InquiryFragment viewModel);
}
