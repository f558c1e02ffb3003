/*
 * Shows a web page named by an intent extra in a WebView, with the toolbar title and analytics
 * screen name also read from extras. onCreate inflates the binding, then sets up insets, toolbar,
 * WebView client and connectivity display before loading the URL. Reaching a URL that contains the
 * result marker ends the activity with RESULT_OK and that URL as data. The toolbar's back icon
 * finishes without a result, which Android reports as RESULT_CANCELED.
 */
package me.com.bravono.presentation.shared.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import me.com.bravono.R
import me.com.bravono.databinding.RelativeWebBinding
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.v3.extensions.dpToPx
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.extensions.setWindowInsetsListener
import web.WebChromeClientImpl

class WebViewActivity : BaseActivity() {

    /**
     * Ensures the result is set and finish is called once, even if redirects reach the result URL
     * again. Later matches fall through to normal loading.
     */
    private var resultDelivered = false
    private var dialog: AlertDialog? = null
    private lateinit var binding : RelativeWebBinding
    private var networkObserver: Observer<Boolean>? = null

    /** The views that WebViewActivity_ViewBinding binds by field. */
    @JvmField var mProgressBar: android.widget.ProgressBar? = null
    @JvmField var mWebView: android.webkit.WebView? = null
    @JvmField var noInternetBar: androidx.compose.ui.platform.ComposeView? = null


    override fun getScreenName(): String =
        intent.getStringExtra(EXTRA_SCREEN_NAME) ?: "Web View"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)

        binding = RelativeWebBinding.inflate(layoutInflater)
        // BaseActivity does not override this View overload, so the toolbar is bound later, when
        // setupToolbar reads toolbarIn.
        setContentView(binding.root)

        setupInsets()
        setupToolbar()
        setupWebView()
        // networkConnectionObserver is lateinit. It must be assigned before this call, or reading
        // it throws UninitializedPropertyAccessException.
        observeConnectivity()

        val url = intent.getStringExtra(EXTRA_URL) ?: "http://www.rideapp.example/"
        binding.webView.loadUrl(url)
    }

    override fun onDestroy() {
        // Closes any SSL error dialog. BaseActivity.onDestroy then closes the progress dialog.
        dialog?.dismiss()
        super.onDestroy()
    }

    private fun observeConnectivity() {
        observeNetworkConnection(networkConnectionObserver, binding.footerCompose, true)
    }

    private fun setupToolbar() {
        val title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.app_name)
        binding.includedLayout.toolbar.setTitle(title)

        toolbarIn?.apply {
            setNavigationIcon(R.drawable.back_drawable_white_icon)
            setNavigationOnClickListener(this@WebViewActivity::onToolbarNavigationClick)
        }
    }

    private fun onToolbarNavigationClick(v: View) {
        finish()
    }


    private fun setupWebView() {
        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // The page stays hidden from onPageStarted until onPageFinished, with the
                    // progress bar shown in its place.
                    binding.progressBar.visibility = View.GONE
                    view.visibility = View.VISIBLE
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    binding.progressBar.visibility = View.VISIBLE
                    view.visibility = View.GONE
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // Kept in the field so onDestroy can dismiss it.
                    dialog = DialogHelper.createSslErrorDialog(this@WebViewActivity, handler, error)
                    dialog?.show()
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()
                    // contains matches the marker anywhere in the URL text. Returning true stops
                    // the WebView from loading it, and false lets the WebView load every other
                    // URL.
                    return if (url.contains("rideapp://result") && !resultDelivered) {
                        resultDelivered = true
                        setResult(RESULT_OK, Intent().setData(Uri.parse(url)))
                        finish()
                        true
                    } else false
                }
            }

            webChromeClient = WebChromeClientImpl()
        }
    }

    private fun setupInsets() {
        val root = binding.root
        root.setWindowInsetsListener { statusBar, _ ->
            val bottomPadding = dpToPx(12)
            // The status bar inset, but never below dpToPx(12). If that returns 36 and the inset
            // top is 24, topPadding is 36; an inset of 80 gives 80.
            val topPadding = statusBar.top.coerceAtLeast(bottomPadding)

            // Insets can be dispatched more than once, so the previous observer is removed before
            // one with fresh padding is registered, leaving a single observer.
            networkObserver?.let { networkConnectionObserver.removeObserver(it) }
            networkObserver = Observer<Boolean> { statusBarVisible ->
                val toolbar = binding.includedLayout.toolbar
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = if (statusBarVisible) topPadding else bottomPadding
                toolbar.layoutParams = params
            }.also { networkConnectionObserver.observe(this@WebViewActivity, it) }
        }
    }

    companion object {
        const val EXTRA_URL = "me.com.bravono.extra.URL"
        const val EXTRA_TITLE = "me.com.bravono.extra.TITLE"
        const val EXTRA_SCREEN_NAME = "me.com.bravono.extra.SCREEN_NAME"
    }
}
