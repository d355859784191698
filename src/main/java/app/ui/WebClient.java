/*
 * WebViewClient that returns false from both shouldOverrideUrlLoading overloads, so every link,
 * whether it arrives as a URL string or as a WebResourceRequest, loads inside the same WebView
 * instead of being handed off.
 */
package app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * すべてのURLをWebView内で読み込む
 */
public final class WebClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String str) {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
