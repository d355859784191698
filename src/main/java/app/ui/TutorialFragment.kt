/*
 * Shows the tutorial pages in a WebView and keeps its page history across fragment recreation
 * through saveState and restoreState. Links open inside the WebView, except for one app URL that
 * swaps this screen for the RSS list. The first load requests the tutorials path with the app's
 * package name as app_cd.
 */
package app.ui

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.WebViewBinding
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity

/** チュートリアル */
class TutorialFragment : Fragment() {

    lateinit var binding: WebViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, container, false)
        binding.executePendingBindings()

        (activity as MainActivity).hideWebView()

        // After recreation the saved WebView history and page are restored before the settings and
        // first load are applied, and that load then runs only when nothing was saved.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState)
        }

        binding.webView.settings.apply {
            setSupportZoom(true)
            setSupportMultipleWindows(true)
            builtInZoomControls = true
            displayZoomControls = false
            // HTTPS pages may not load HTTP resources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        binding.webView.webViewClient = object : WebViewClient() {

            // WebView calls the request form on API 24 and above and the String form on older
            // devices; both go through handleUrl.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request becomes the text "null", which matches nothing and so is loaded
                // normally.
                return handleUrl(request?.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrl(url.toString())
            }

            private fun handleUrl(url: String): Boolean {
                // Only an exact match counts; returning true stops the WebView from loading the
                // URL, while false lets it load the URL itself.
                if (url == "app://viewType=1") {
                    // Replaced without addToBackStack, so Back does not return to the tutorial.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.container, RssListFragment())
                        .commit()
                    return true
                }
                return false
            }
        }

        // The base URL can be set through the web.base.url system property; otherwise the default
        // host is used.
        val path = System.getProperty("web.base.url", "https://app.service.example/") + "/tutorials/"
        val query = "app_cd=${requireActivity().packageName}"

        // A restored WebView already holds its page, so it is not loaded again.
        if (savedInstanceState == null) {
            binding.webView.loadUrl("$path?$query")
        }
        
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the WebView's back/forward list into the bundle that restoreState reads in
        // onCreateView.
        binding.webView.saveState(outState)
    }
}
