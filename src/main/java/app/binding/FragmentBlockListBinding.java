package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PageModel;

/**
 * Holds a single list; the model is supplied later through setFragment.
 */
public abstract class FragmentBlockListBinding extends ViewDataBinding {
	public FragmentBlockListBinding(View root,
	  RecyclerView recyclerView) {
		super(null, root, 0);
		this.recyclerView = recyclerView;
	}
	/**
	 * Takes a PageModel under the name fragment.
	 */
	public abstract void setFragment(PageModel fragment);
	public final RecyclerView recyclerView;
	public PageModel fragment;
}
