/*
 * Binds a layout with a LinearLayout root and one RecyclerView, and the layout has no binding
 * variables. The public constructor maps the views into two slots, passes slot 1 to the superclass
 * and registers itself on the root view. executeBindings only clears the pending flag, because
 * there is nothing to write to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;

public final class FragmentRegistrationDeniedBindingImpl extends FragmentRegistrationDeniedBinding {

    /**
     * Nonzero means a rebind is pending: -1 before the constructor sets it, 2 after the
     * constructor or invalidateAll, and 0 once executeBindings has run. It is read and written
     * under the instance lock.
     */
    public long dirtyFlags = -1;

    public static final SparseIntArray idIndexMap;

    public FragmentRegistrationDeniedBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, idIndexMap));
    }

    // The views are mapped once so the superclass and this class share the same result
    private FragmentRegistrationDeniedBindingImpl(View view, Object[] bindings) {
        super(
                view,
                ((RecyclerView) bindings[1])
        );

        ((LinearLayout) bindings[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2;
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
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void refresh() {

    }

    static {
        idIndexMap = new SparseIntArray();
        // The RecyclerView is the only view found by id, and slot 1 is the one the constructor
        // passes to the superclass.
        idIndexMap.put(R.id.recyclerView, 1);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
