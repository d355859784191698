/*
 * Holds the layout's WebView in a final field for data binding; the ViewDataBinding base gets no
 * component and no observed fields.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings whose layout is one WebView.
 */
public abstract class WebViewRootBinding extends ViewDataBinding {
    public final WebView webView;

    public WebViewRootBinding(View view, WebView webView) {
        super(null, view, 0);
        this.webView = webView;
    }

    public abstract void onDataChanged();
}
