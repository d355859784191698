/*
 * Builds the setting-item binding from a four-slot array returned by mapBindings. Slot 0 is the
 * root LinearLayout, whose tag is cleared. The constructor stores this binding on the root and
 * requests a rebind. executeBindings has nothing to bind and only clears dirtyFlags, which
 * invalidateAll sets back to 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.telvevex.unison.R;

public final class ViewSettingItemBindingImpl extends ViewSettingItemBinding {

	public static final SparseIntArray VIEW_IDS;
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.layout, 1);
		VIEW_IDS.put(R.id.icon, 2);
		VIEW_IDS.put(R.id.title, 3);
	}
	public long dirtyFlags = -1L;

	public ViewSettingItemBindingImpl(View root) {
		Object[] bindings =  mapBindings(null, root, 4, null, VIEW_IDS);
		// Slots follow VIEW_IDS, not the parameter order: icon comes from slot 2 and layout from
		// slot 1.
		super(root,
		  (android.widget.ImageView) bindings[2],
		  (android.widget.LinearLayout) bindings[1],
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
