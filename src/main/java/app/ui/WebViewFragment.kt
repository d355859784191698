/*
 * Shows a web page in a WebView inside a fragment and passes any link the user follows to handling
 * outside the page. newInstance stores a URL and a news flag in the arguments, and onCreateView
 * reads them to load either that URL or a news page built from a base URL and a stored key.
 * Tapping a link removes this fragment, then either starts an ACTION_VIEW intent or sends one app
 * link to MainActivity's point purchase screen. The WebView's history survives recreation through
 * saveState and restoreState.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentWebViewWindowBinding
import app.viewmodel.MyUserViewModel
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity

class WebViewFragment : Fragment() {
    lateinit var binding: FragmentWebViewWindowBinding
    private val viewModel: MyUserViewModel by viewModels<MyUserViewModel>() //必要な時にしかviewModelは動かない

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view_window, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(this)
        if(savedInstanceState != null) {
            // Restores the back/forward history that onSaveInstanceState wrote into the bundle.
            binding.webView.restoreState(savedInstanceState)
        }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            setSupportZoom(true) // ズームサポート
            builtInZoomControls = true
            displayZoomControls = false
            // Subresources loaded over http on an https page are blocked.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        binding.webView.webViewClient = object: WebViewClient() {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request becomes the string "null", which is not blank, so the link is
                // still consumed and the fragment removed.
                return overrideUrlLoading(request?.url.toString())
            }
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return overrideUrlLoading(url)
            }
            // Returning true stops the WebView from loading the URL itself, and false lets it load
            // a blank URL normally.
            private fun overrideUrlLoading(url: String?): Boolean {
                Logger.d("$TAG handleOverrideUrlLoading", "Url: $url")
                if(!url.isNullOrBlank()) {
                    // The fragment is removed before any branch runs, so every non-blank link
                    // closes this window, even one that matches neither check below.
                    parentFragmentManager.beginTransaction().apply {
                        remove(this@WebViewFragment)
                        commit()
                    }
                    if (URLUtil.isValidUrl(url)) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else if (url == "app://viewType=1") {
                        (activity as MainActivity).showPointPurchase()
                    }
                    return true
                } else {
                    return false
                }
            }
        }
        binding.webView.loadUrl(
            if(requireArguments().getBoolean("ARG_IS_NEWS_WINDOW", false)) {
                // The base comes from the "web.base.url" system property, or the default if it is
                // unset, and the id is the stored ONETIME_KEY preference.
                System.getProperty("web.base.url", "https://app.service.example/") + "articles/getAndroidInformations/?id=${viewModel.preferenceRepository.getPreferenceString(viewModel.myApplication, "ONETIME_KEY")}"
            } else {
                // Loads an empty string when ARG_URL is absent.
                requireArguments().getString("ARG_URL", "")
            }
        )
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) { //Stateの保存時
        binding.webView.saveState(outState)
    }

    companion object {
        @JvmField
        val TAG = WebViewFragment::class.java.simpleName
        /**
         * requireArguments in onCreateView throws if the fragment was created without this
         * factory's bundle.
         */
        fun newInstance(url: String, isNewsWindow: Boolean): WebViewFragment {
            return WebViewFragment().apply {
                arguments = bundleOf(
                    Pair("ARG_IS_NEWS_WINDOW", isNewsWindow), Pair("ARG_URL", url)
                )
            }
        }
    }
}
