/*
 * Shows a web page in a WebView under a header whose title comes from a string resource or a plain
 * string in the launching Intent. The companion's start methods pack the URL, title and optional
 * redirect list into extras, which onCreate reads back before setupWebView configures the client
 * and loads the page. While a page loads, a progress bar replaces the WebView. When a finished
 * URL, cut at its first "&", equals a redirect entry, the activity ends with RESULT_OK. The
 * header's top spacing follows the system bar insets and the connectivity LiveData, and a visible
 * SSL error dialog is dismissed in onDestroy.
 */
package me.com.bravono.v2.ui.sideMenu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import javax.inject.Inject
import web.WebChromeClientImpl
import me.com.bravono.databinding.WebViewLayoutBinding
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v3.extensions.dpToPx
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.extensions.setWindowInsetsListener

class WebViewActivityV2 : SideMenuBaseActivity() {

    private lateinit var binding: WebViewLayoutBinding
    /**
     * Holds the latest SSL error dialog so onDestroy can dismiss it; each new SSL error replaces
     * the reference.
     */
    private var sslErrorDialog: AlertDialog? = null
    private var redirectListener: RedirectListener? = null
    /**
     * Held so that each new insets pass can remove the previous observer before registering its
     * replacement, rather than stacking observers on the LiveData.
     */
    private var networkObserver: Observer<Boolean>? = null

    /**
     * Shared by the header margin observer in setupInsets and by observeNetworkConnection in
     * onCreate.
     */
    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData

    companion object {
        /**
         * These keys tie the start methods to the extras read in onCreate, so a key renamed on one
         * side silently leaves that value unread.
         */
        private const val URL_KEY = "url"
        private const val TITLE_RES_KEY = "titleRes"
        private const val REDIRECT_URLS_KEY = "redirectURLs"
        private const val TITLE_STRING_KEY = "titleString"

        @JvmStatic
        fun start(context: Context, titleRes: Int, url: String) {
            val intent = Intent(context, WebViewActivityV2::class.java).apply {
                putExtra(TITLE_RES_KEY, titleRes)
                putExtra(URL_KEY, url)
            }
            context.startActivity(intent)
        }

        fun startWithRedirects(
            context: Context,
            titleRes: Int,
            url: String,
            redirectUrls: ArrayList<String?>?
        ) {
            val intent = Intent(context, WebViewActivityV2::class.java)
            intent.putExtra(TITLE_RES_KEY, titleRes)
            intent.putExtra(URL_KEY, url)
            intent.putStringArrayListExtra(REDIRECT_URLS_KEY, redirectUrls)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithTitleString(context: Context, titleString: String?, url: String?) {
            val intent = Intent(context, WebViewActivityV2::class.java).apply {
                putExtra(TITLE_STRING_KEY, titleString)
                putExtra(URL_KEY, url)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Informed when a loaded page matches one of the redirect URLs, after which
     * this activity is finished.
     */
    interface RedirectListener {
        fun onRedirectMatched(url: String?)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String, redirectUrls: ArrayList<String?>?) {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true

        binding.webView.webViewClient = object : WebViewClient() {
            // The WebView stays hidden until onPageFinished shows it again.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                view.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, urlLoaded: String?) {
                binding.progressBar.visibility = View.GONE
                view.visibility = View.VISIBLE
                urlLoaded?.let { urlValue ->
                    redirectUrls?.forEach { redirectUrl ->
                        val redirectUrlValue = urlValue.substringBefore("&")
                        if (redirectUrls.isNotEmpty()) {
                            for (ignored in redirectUrls) {
                                if (redirectUrl == redirectUrlValue) {
                                    this@WebViewActivityV2.run {
                                        redirectListener?.onRedirectMatched(redirectUrlValue)
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            }

            // Returning true from handleUrl cancels the WebView's own navigation for that URL.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return handleUrl(view, url)
            }

            // The proceed-or-cancel decision on the handler is left to the dialog built by
            // DialogHelper.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                sslErrorDialog = DialogHelper.createSslErrorDialog(this@WebViewActivityV2, handler, error)
                sslErrorDialog?.show()
            }
        }

        binding.webView.webChromeClient = WebChromeClientImpl()

        binding.webView.loadUrl(url)
    }

    private fun handleUrl(view: WebView, url: String?): Boolean {
        return if (url != null) {
            if (url.startsWith("hiapplink://") || url.startsWith("intent://")) {
                // not loaded in the WebView
                true
            } else {
                // Any other URL is loaded here and true is returned.
                view.loadUrl(url)
                true
            }
        } else {
            false
        }
    }

    private fun setupInsets() {

        // The toolbar's top margin is the larger of the status bar inset and 12dp while connected,
        // and 12dp while offline. For example, an 80px inset on a 3x screen (12dp = 36px) gives
        // 80px online and 36px offline.
        binding.root.setWindowInsetsListener { systemBarsInsets, _ ->
            val compactMarginPx = dpToPx(12)
            val marginPx = maxOf(systemBarsInsets.top, compactMarginPx)
            networkObserver?.let { networkConnectionObserver.removeObserver(it) }
            networkObserver = Observer<Boolean> {
                val headerBinding = binding.includedHeader
                val exitParams =
                    headerBinding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
                val isConnected = it
                val activeMarginPx = if (isConnected) marginPx else compactMarginPx
                exitParams.topMargin = activeMarginPx
                headerBinding.toolbar.layoutParams = exitParams
            }.also { networkConnectionObserver.observe(this, it) }
        }

        // Sizes headerView to exactly the system bars' top inset, filling the area behind the
        // transparent status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerView) { view, insets ->
            view.updateLayoutParams {
                height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        binding = WebViewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupInsets()

        // An absent title resource reads as 0, which the code treats as "no resource".
        val titleRes = intent.getIntExtra(TITLE_RES_KEY, 0)
        val titleString = intent.getStringExtra(TITLE_STRING_KEY)
        val url = intent.getStringExtra(URL_KEY)
        val redirectUrls = intent.getStringArrayListExtra(REDIRECT_URLS_KEY)

        val headerBinding = binding.includedHeader

        headerBinding.titleText.text = if (titleRes != 0) getString(titleRes) else ""
        // A title string, when given, overrides the resource title.
        if (titleString != null) {
            headerBinding.titleText.text = titleString
        } else {
            headerBinding.titleText.text = if (titleRes != 0) getString(titleRes) else ""

        }
        headerBinding.backButton.setOnClickListener {
            onBackPressed()
        }

        // Without a URL the WebView is never configured or loaded.
        if (url != null) {
            setupWebView(url, redirectUrls)
        }

        observeNetworkConnection(
            networkConnectionObserver, binding.composeView
        )
    }

    override fun onDestroy() {
        // Dismissing a dialog that is still showing keeps it from outliving its activity's window.
        if (sslErrorDialog?.isShowing == true) sslErrorDialog?.dismiss()
        super.onDestroy()
    }
}
