/*
 * Abstract binding holding a title TextView and a RecyclerView supplied by the subclass
 * constructor; the fragment field stays null until setFragment assigns it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BillingFragment;

/**
 * Holds a title and a list; the fragment is supplied through setFragment.
 */
public abstract class FragmentBillingBinding extends ViewDataBinding {
	public FragmentBillingBinding(View root,
	  android.widget.TextView titleView, RecyclerView recyclerView) {
		super(null, root, 0);
		this.titleView = titleView;
		this.recyclerView = recyclerView;
	}
	public abstract void setFragment(BillingFragment fragment);
	public final android.widget.TextView titleView;
	public final RecyclerView recyclerView;
	/**
	 * Not final, since setFragment sets it after construction, and it may still be null when read.
	 */
	public BillingFragment fragment;
}
