/*
 * Declares an abstract data-binding class holding a single web view, with bindContent left for a
 * subclass to implement.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * A {@link ViewDataBinding} holding a web view.
 */
public abstract class WebViewBinding extends ViewDataBinding {

    public final WebView webView;

    public WebViewBinding(View root, WebView webView) {
        super(null, root, 0);
        this.webView = webView;
    }

    public abstract void bindContent();
}
