/*
 * Binds a list row of a container layout and a title label with no variables. The constructor maps
 * two slots, passes them to the base class and sets flag 1, and executeBindings only clears it
 * again, since nothing is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.telvevex.unison.R;

public final class ViewAddressListBindingImpl extends ViewAddressListBinding {

	public static final SparseIntArray VIEW_IDS;
	static {
		VIEW_IDS = new SparseIntArray();
		// The title is looked up by id into slot 1; slot 0, the container, comes from its binding
		// tag.
		VIEW_IDS.put(R.id.title, 1);
	}
	public long dirtyFlags = -1L;

	public ViewAddressListBindingImpl(View root) {
		Object[] bindings =  mapBindings(null, root, 2, null, VIEW_IDS);
		super(root,
		  (android.widget.LinearLayout) bindings[0],
		  (android.widget.TextView) bindings[1]
		);
		this.containerLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Any nonzero value makes hasPendingBindings true until executeBindings clears it.
			dirtyFlags = 1L;
		}
		// Requests the first bind; executeBindings then clears the flag, since nothing here is data-driven.
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return false
			  || dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
