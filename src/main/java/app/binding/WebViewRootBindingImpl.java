/*
 * Binds a layout whose only mapped view is a WebView. mapBindings is asked for one slot with no id
 * map, and slot 0 becomes webView in the superclass. The constructor clears that view's tag,
 * stores this binding on the root and requests a rebind that only resets dirtyFlags.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

public final class WebViewRootBindingImpl extends WebViewRootBinding {

    public long dirtyFlags = -1;

    public WebViewRootBindingImpl(View view) {
        super(view, (WebView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0]);

        webView.setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Uses 2 as its pending mark, whereas the other bindings use 1. hasPendingBindings
            // only checks for nonzero.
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
    public final void onDataChanged() {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
