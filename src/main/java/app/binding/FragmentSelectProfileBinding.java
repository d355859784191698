/*
 * Abstract binding for the profile-selection layout. It holds the container, outlined header text,
 * name EditText and RecyclerView, plus the SelectProfileFragment model. The constructor only
 * stores the views passed in; FragmentSelectProfileBindingImpl maps them from the layout and
 * rebinds listeners on setModel.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.view.OutlineTextViewPink;
import app.ui.SelectProfileFragment;

public abstract class FragmentSelectProfileBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final OutlineTextViewPink headerText;
    public final EditText nameEdit;
    public final RecyclerView recyclerView;

    public SelectProfileFragment model;

    public FragmentSelectProfileBinding(View view, FrameLayout container, OutlineTextViewPink headerText, EditText nameEdit, RecyclerView recyclerView) {
        super(null, view, 0);
        this.container = container;
        this.headerText = headerText;
        this.nameEdit = nameEdit;
        this.recyclerView = recyclerView;
    }

    /**
     * Subclasses decide how a SelectProfileFragment is applied to the views.
     */
    public abstract void setModel(SelectProfileFragment model);
}
