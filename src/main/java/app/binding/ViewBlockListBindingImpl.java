/*
 * Binds a blocked-list row with no variables. The constructor maps four slots and passes them to
 * the base class in its parameter order rather than slot order, then sets flag 1. executeBindings
 * only clears that flag, and invalidateAll sets it again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.telvevex.unison.R;

public final class ViewBlockListBindingImpl extends ViewBlockListBinding {

	public static final SparseIntArray VIEW_IDS;
	static {
		VIEW_IDS = new SparseIntArray();
		// Slots 1 to 3 are looked up by id; slot 0, the nickname layout, comes from its binding
		// tag.
		VIEW_IDS.put(R.id.thumbnail, 1);
		VIEW_IDS.put(R.id.nickname, 2);
		VIEW_IDS.put(R.id.buttonRemove, 3);
	}
	public long dirtyFlags = -1L;

	public ViewBlockListBindingImpl(View root) {
		Object[] bindings =  mapBindings(null, root, 4, null, VIEW_IDS);
		// The constructor expects remove button, layout, nickname and thumbnail, so slots are
		// passed as 3, 0, 2, 1.
		super(root,
		  (android.widget.ImageView) bindings[3],
		  (android.widget.LinearLayout) bindings[0],
		  (android.widget.TextView) bindings[2],
		  (android.widget.ImageView) bindings[1]
		);
		this.nicknameLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Any nonzero value marks a pending bind until executeBindings sets it back to 0.
			dirtyFlags = 1L;
		}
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
