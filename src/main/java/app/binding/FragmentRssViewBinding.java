/*
 * Base binding for the detail screen, holding its WebView and the RssDetailFragment variable;
 * subclasses must supply setViewModel.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import app.ui.RssDetailFragment;

public abstract class FragmentRssViewBinding extends ViewDataBinding {

    // Fields
    public final WebView webView;
    public RssDetailFragment viewModel;

    /*%%%%%%%%% Constructor %%%%%%%%*/
    public FragmentRssViewBinding(View view, WebView webView) {
        // Zero observed fields are tracked.
        super(null, view, 0);
        this.webView = webView;
    }

    // Abstract
    public abstract void setViewModel(RssDetailFragment fragment);
}
