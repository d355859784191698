/*
 * Binding for a selector item. The constructor finds four views, passes only the slot-3 TextView
 * to TitledBinding, clears the root LinearLayout's tag, stores this binding on the root and
 * schedules a first rebind. With nothing to bind, executeBindings just zeroes dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.telvevex.unison.R;

public final class ViewSelecterItemBinding extends TitledBinding {

	public static final SparseIntArray VIEW_IDS;
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.buttonEmphasis, 1);
		VIEW_IDS.put(R.id.buttonNormal, 2);
		VIEW_IDS.put(R.id.disableEmphasis, 3);
	}
	/**
	 * Starts at -1 (all bits set) and is set to 1 by the constructor. Only zero versus nonzero is
	 * ever tested.
	 */
	public long dirtyFlags = -1L;

	public ViewSelecterItemBinding(View root) {
		Object[] bindings =  mapBindings(null, root, 4, null, VIEW_IDS);
		TextView buttonEmphasis = (TextView) bindings[1];
		TextView buttonNormal = (TextView) bindings[2];
		super(root,
		  (android.widget.TextView) bindings[3]
		);
		((android.widget.LinearLayout) bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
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
