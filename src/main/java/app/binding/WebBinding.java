/*
 * Binds a layout holding a WebView, which the constructor finds once by id. Pending work is
 * tracked in a dirty flag that executeBindings clears and invalidateAll sets to 2 before
 * requesting a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class WebBinding extends WebViewBinding {

    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // webView goes to slot 1, and slot 0 of the mapped array is the root layout.
        sparseIntArray.put(R.id.webView, 1);
    }

    public WebBinding(View view) {
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 2, null, viewIdMap);
        super(view, (WebView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The value 2 marks the binding dirty, so hasPendingBindings returns true until
        // executeBindings runs.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }

        // Finish binding
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void bindContent() {

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is handled.
        return false;
    }
}
