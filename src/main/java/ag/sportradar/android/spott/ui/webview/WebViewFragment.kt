/*
 * Shows one web page in a WebView, taking its address from the fragment arguments set by
 * newInstance. The address is read when the fragment attaches, and the page is set up and loaded
 * once the view exists. The WebView's resume, pause and destroy follow the fragment's lifecycle,
 * and a progress bar shows while a page loads.
 */
package ag.sportradar.android.spott.ui.webview

import ag.sportradar.android.spott.R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment

class WebViewFragment : Fragment(R.layout.ott_webview) {

    private lateinit var url: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument falls back to the given default instead of throwing.
        url = requireArguments().getString(KEY_URL, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress bar appears whenever a page starts, later navigations included, and hides
        // when that page finishes.
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
            }
        }

        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT)

        // Third-party cookies are allowed for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(requireView().findViewById(R.id.webView), true)
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onPause() {
        requireView().findViewById<WebView>(R.id.webView).onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Destroyed before super.onDestroyView, while requireView still returns the view.
        requireView().findViewById<WebView>(R.id.webView).destroy()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String) = WebViewFragment().apply {
            arguments = bundleOf(KEY_URL to url)
        }
    }
}
