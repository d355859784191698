/*
 * Shows one web page in a data-bound WebView. onCreateView inflates the layout and restores the
 * WebView's saved state when one exists. It then configures the settings, installs a client that
 * keeps navigation in place, registers a back-press callback and loads the URL from the ARG_URL
 * argument. onSaveInstanceState writes the WebView state into the outgoing bundle, which a later
 * onCreateView restores. Both methods share the binding field, which onCreateView must set before
 * the other runs.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.activity.OnBackPressedDispatcher;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.FragmentRssViewBinding;
import com.telvevex.unison.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RssDetailFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;

    /**
     * Assigned in onCreateView; every later read checks it and throws an uninitialized-property
     * exception while it is still null.
     */
    public FragmentRssViewBinding binding;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rss_view, container, false);
        FragmentRssViewBinding inflatedBinding = this.binding;
        if (inflatedBinding != null) {
            inflatedBinding.setLifecycleOwner(this);
            inflatedBinding.setViewModel(this);
            // The saved state is restored before the settings, client and URL load below are
            // applied. This only happens when a saved bundle was passed in, and then the URL is
            // not loaded again.
            if (savedInstanceState != null) {
                FragmentRssViewBinding restoreBinding = this.binding;
                if (restoreBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    restoreBinding.webView.restoreState(savedInstanceState);
                }
            }
            FragmentRssViewBinding settingsBinding = this.binding;
            if (settingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                WebSettings settings = settingsBinding.webView.getSettings();
                // JavaScript runs in loaded pages; the matching lint warning is suppressed on this
                // method.
                settings.setJavaScriptEnabled(true);
                settings.setSupportZoom(true);
                settings.setSupportMultipleWindows(true);
                // Built-in zoom stays on for pinch gestures, while the next line hides the
                // on-screen zoom buttons.
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                // Mode 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW, so insecure resources never load
                // inside secure pages.
                settings.setMixedContentMode(1);
                FragmentRssViewBinding clientBinding = this.binding;
                if (clientBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    // A client whose shouldOverrideUrlLoading returns false makes the WebView load
                    // tapped links itself instead of passing them to another app.
                    clientBinding.webView.setWebViewClient(new PassThroughWebViewClient());
                    OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
                    Intrinsics.checkNotNullExpressionValue(dispatcher, "requireActivity().onBackPressedDispatcher");
                    // Back press navigates inside the web view first, then pops this fragment
                    final class BackPressCallback extends Lambda implements Function1 {
                        /**
                         * Runs on each back press while the callback is registered; the argument
                         * is only null-checked. binding is read again on every call rather than
                         * captured, so it uses whatever value the field holds at the moment of the
                         * press.
                         */
                        @Override
                        public final Object invoke(Object obj) {
                            androidx.activity.OnBackPressedCallback callback = (androidx.activity.OnBackPressedCallback) obj;
                            Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                            FragmentRssViewBinding currentBinding = RssDetailFragment.this.binding;
                            if (currentBinding != null) {
                                if (currentBinding.webView.canGoBack()) {
                                    FragmentRssViewBinding backBinding = RssDetailFragment.this.binding;
                                    if (backBinding != null) {
                                        backBinding.webView.goBack();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    RssDetailFragment.this.getParentFragmentManager().popBackStack();
                                }
                                return Unit.INSTANCE;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }

                        public BackPressCallback() {
                            super(1);
                        }
                    }
                    app.support.ParcelAndColorUtils.addBackPressedCallback(dispatcher, this, new BackPressCallback());
                    FragmentRssViewBinding loadBinding = this.binding;
                    if (loadBinding != null) {
                        // The string under ARG_URL is read with an empty default, so a missing
                        // argument still reaches loadUrl.
                        if (savedInstanceState == null) {
                            loadBinding.webView.loadUrl(this.requireArguments().getString("ARG_URL", ""));
                        }
                        ViewDataBinding rootBinding = this.binding;
                        if (rootBinding != null) {
                            View root = rootBinding.getRoot();
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                            return root;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FragmentRssViewBinding stateBinding = this.binding;
        if (stateBinding != null) {
            stateBinding.webView.saveState(outState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

}
