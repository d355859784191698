/*
 * Intercepts link navigation and, for URLs accepted by handleUrl, adds a new WebViewFragment for
 * that URL to the activity's frontContainer instead of loading it in place. Both
 * shouldOverrideUrlLoading overloads funnel into handleUrl, whose return value tells the WebView
 * whether the load was taken over.
 */
package app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvevex.unison.R;
import com.telvevex.unison.view.ui.MainActivity;

public final class FragmentUrlClient extends WebViewClient {
    public final MainActivity activity;

    // Opens valid URLs in a new web view fragment instead of the current web view
    public final boolean handleUrl(String url) {
        // A URL failing either check returns false, leaving the WebView to load it normally.
        if (!kotlin.text.StringsKt.isBlank(url) && URLUtil.isValidUrl(url)) {
            androidx.fragment.app.FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frontContainer, WebViewFragment.Companion.newInstance(url, false), null);
            transaction.commit();
            return true;
        }
        return false;
    }

    public FragmentUrlClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return handleUrl(String.valueOf(url));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // A null request becomes the string "null" through String.valueOf; that string is not a
        // valid URL, so false is returned.
        return handleUrl(String.valueOf(request != null ? request.getUrl() : null));
    }
}
