/*
 * Base binding for the search settings screen, holding its RecyclerView and the
 * SearchSettingFragment variable, here named fragment and set through setFragment.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SearchSettingFragment;

public abstract class FragmentSearchSettingBinding extends ViewDataBinding {
	public FragmentSearchSettingBinding(View root,
	  RecyclerView recyclerView) {
		super(null, root, 0);
		this.recyclerView = recyclerView;
	}
	public abstract void setFragment(SearchSettingFragment fragment);
	public final RecyclerView recyclerView;
	public SearchSettingFragment fragment;
}
