/*
 * Declares an abstract data binding base that keeps the WebView passed in by a subclass and a
 * WebViewFragment reference stored through setViewModel; it observes no fields.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import app.ui.WebViewFragment;

public abstract class FragmentWebViewWindowBinding extends ViewDataBinding {

    public final WebView webView;
    public WebViewFragment viewModel;

    public FragmentWebViewWindowBinding(View view, WebView webView) {
        super(null, view, 0);
        this.webView = webView;
    }

    public abstract void setViewModel(WebViewFragment fragment);
}
