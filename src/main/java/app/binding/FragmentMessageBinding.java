/*
 * Declares the binding base for the message screen. It keeps two layouts, an icon, a text input
 * and a list handed over by a subclass, plus the MessageFragment that setViewModel stores. The
 * shown subclass passes the views with ids actionLayout and attachmentLayout as headerLayout and
 * searchLayout. Its click code reaches all of these views through the fragment's binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.MessageFragment;

public abstract class FragmentMessageBinding extends ViewDataBinding {

    public final LinearLayout headerLayout;
    public final LinearLayout searchLayout;
    public final ImageView searchIcon;
    public final EditText searchInput;
    public final RecyclerView resultList;
    public MessageFragment viewModel;

    public FragmentMessageBinding(View view, LinearLayout headerLayout, LinearLayout searchLayout, ImageView searchIcon, EditText searchInput, RecyclerView resultList) {
        super(null, view, 0);
        this.headerLayout = headerLayout;
        this.searchLayout = searchLayout;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.resultList = resultList;
    }

    public abstract void setViewModel(MessageFragment fragment);
}
