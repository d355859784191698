/*
 * Data binding for a register-profile row that extends TitledBinding and binds no variables. The
 * constructor maps the view tree once into three slots, passes the root LinearLayout to the
 * superclass, clears the contentView tag and registers itself on the view. dirtyFlags changes only
 * under the instance lock: it is 1 after construction or invalidateAll and 0 after
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class ViewRegisterProfileListBinding extends TitledBinding {

    public long dirtyFlags = -1;

    /**
     * Filled by the static block below. Static initializers run when the class is initialized,
     * before any constructor reads this field.
     */
    public static final SparseIntArray titleIdIndex;

    public ViewRegisterProfileListBinding(View view) {
        // Asks for three slots: the root at 0, title at 1 and content at 2.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, titleIdIndex));
    }

    // The views are mapped once so the superclass and this class share the same result
    private ViewRegisterProfileListBinding(View view, Object[] bindings) {
        // The superclass receives slot 0, the root LinearLayout.
        super(view, ((LinearLayout) bindings[0]));

        TextView textView = (TextView) bindings[2];
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        TextView textView2 = (TextView) bindings[1];
        ((LinearLayout) contentView).setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            dirtyFlags = 1;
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

    static {
        titleIdIndex = new SparseIntArray();
        titleIdIndex.put(R.id.title, 1);
        titleIdIndex.put(R.id.content, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
