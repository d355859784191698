/*
 * Connects a search-thumbnail view tree to its binding. The constructor looks up six views by id,
 * passes five of them to the superclass, stores this binding on the root and requests a first
 * rebind. No variable or observable field is bound. invalidateAll sets dirtyFlags back to 1, and
 * the next rebind resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telvevex.unison.R;

public final class ViewSearchThumbnailBindingImpl extends ViewSearchThumbnailBinding {

	/**
	 * Maps each view id to its slot in the array that mapBindings returns. The five ids take slots
	 * 1 to 5; slot 0 holds the ConstraintLayout that is passed on as layout, so the array has six
	 * entries.
	 */
	public static final SparseIntArray VIEW_IDS;
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.thumbnail, 1);
		VIEW_IDS.put(R.id.nickNameLayout, 2);
		VIEW_IDS.put(R.id.nickName, 3);
		VIEW_IDS.put(R.id.ageAndAddress, 4);
		VIEW_IDS.put(R.id.selfIntroduction, 5);
	}
	public long dirtyFlags = -1L;

	public ViewSearchThumbnailBindingImpl(View root) {
		Object[] bindings =  mapBindings(null, root, 6, null, VIEW_IDS);
		LinearLayout nickNameLayout = (LinearLayout) bindings[2];
		super(root,
		  (android.widget.TextView) bindings[4],
		  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
		  (android.widget.TextView) bindings[3],
		  (android.widget.TextView) bindings[5],
		  (android.widget.ImageView) bindings[1]
		);
		this.layout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// Any nonzero value makes hasPendingBindings report true until executeBindings clears it.
		synchronized (this) {
			dirtyFlags = 1L;
		}
		// executeBindings only clears the flag, so binding has no view effects beyond clearing dirty state.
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
