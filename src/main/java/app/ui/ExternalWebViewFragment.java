/*
 * Displays the page whose URL arrives under ARG_URL in a WebView. onCreateView inflates the
 * layout, restores any saved WebView state, enables JavaScript, zoom and multiple windows, and
 * installs WebClient along with a chrome client that hands new-window links to an ACTION_VIEW
 * intent. It then registers a back handler and loads the URL. onSaveInstanceState keeps the state for
 * the restore step, and WebViewFactory creates an instance with its URL already set.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.databinding.ViewDataBinding;

import app.binding.WebViewBinding;
import app.support.ParcelAndColorUtils;

import com.telvevex.unison.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 外部サイト表示画面
 */
public final class ExternalWebViewFragment extends androidx.fragment.app.Fragment {

    public static final int COMPANION_ID = 0;
    public WebViewBinding binding;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebViewBinding binding = (WebViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_web_view, container,
                false);
        this.binding = binding;
        binding.bindContent();

        // State is restored only when savedInstanceState is non-null, but the loadUrl call at the
        // end runs only when it is null, so a restored page and history stay.
        if (savedInstanceState != null) {
            WebViewBinding binding2 = this.binding;
            if (binding2 != null) {
                binding2.webView.restoreState(savedInstanceState);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        WebViewBinding binding3 = this.binding;
        if (binding3 != null) {
            WebSettings settings = binding3.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            // Multiple-window support must be on for the WebView to call onCreateWindow in the
            // chrome client below.
            settings.setSupportMultipleWindows(true);
            // Built-in zoom is turned on here, while setDisplayZoomControls(false) hides its
            // on-screen buttons.
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setMixedContentMode(1);
            WebViewBinding binding4 = this.binding;
            if (binding4 != null) {
                binding4.webView.setWebViewClient(new WebClient());
                WebViewBinding binding5 = this.binding;
                if (binding5 != null) {
                    binding5.webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
                            String extra;
                            if (view != null) {
                                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                                extra = hitTestResult != null ? hitTestResult.getExtra() : null;
                            } else {
                                extra = null;
                            }
                            boolean noLink = true;
                            boolean blank = extra == null || kotlin.text.StringsKt.isBlank(extra);
                            if (!blank) {
                                noLink = false;
                            }
                            if (!noLink) {
                                if (URLUtil.isValidUrl(extra)) {
                                    ExternalWebViewFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(extra)));
                                }
                            }
                            // Returning false in every case means the WebView never opens a new
                            // window itself.
                            return false;
                        }
                    });

                    OnBackPressedDispatcher backPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
                    Intrinsics.checkNotNullExpressionValue(backPressedDispatcher, "requireActivity().onBackPressedDispatcher");

                    // A back press first walks back through the WebView history, and once
                    // canGoBack is false it pops the parent fragment manager's back stack.
                    final class BackPressCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                        public BackPressCallback() {
                            super(1);
                        }

                        @Override
                        public final Object invoke(Object addCallback) {
                            Intrinsics.checkNotNullParameter((OnBackPressedCallback) addCallback, "$this$addCallback");
                            WebViewBinding currentBinding = ExternalWebViewFragment.this.binding;
                            if (currentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (currentBinding.webView.canGoBack()) {
                                WebViewBinding currentBinding2 = ExternalWebViewFragment.this.binding;
                                if (currentBinding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                currentBinding2.webView.goBack();
                            } else {
                                ExternalWebViewFragment.this.getParentFragmentManager().popBackStack();
                            }
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                    // The fragment is passed as the owner; the dispatcher is the activity's.
                    ParcelAndColorUtils.addBackPressedCallback(backPressedDispatcher, this, new BackPressCallback());
                    WebViewBinding binding2 = this.binding;
                    if (binding2 != null) {
                        // A missing ARG_URL gives an empty string, which is still passed to
                        // loadUrl.
                        if (savedInstanceState == null) {
                            binding2.webView.loadUrl(requireArguments().getString("ARG_URL", ""));
                        }
                        ViewDataBinding binding6 = this.binding;
                        if (binding6 != null) {
                            View view = binding6.getRoot();
                            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                            return view;
                        }
                    }
                    // Every throwUninitialized call is followed by throw null, so no branch goes
                    // on with a null binding.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        WebViewBinding binding = this.binding;
        if (binding != null) {
            binding.webView.saveState(outState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public static final class WebViewFactory {

        /**
         * The url is stored in the arguments under ARG_URL, the same key onCreateView reads,
         * and a null url is rejected by the parameter check.
         */
        public static ExternalWebViewFragment newInstance(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            ExternalWebViewFragment fragment = new ExternalWebViewFragment();
            fragment.setArguments(
                    androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>(
                            "ARG_URL", url)));
            return fragment;
        }
    }
}
