/*
 * Shows a web page in a WebView, starting from the URL passed in EXTRA_URL or a fixed home URL,
 * and returns to the caller when navigation reaches a result link or the home page. onCreate sets
 * up the WebView client first, then the toolbar and title, then network observation. The client
 * toggles a progress bar around each page load, shows a dialog for SSL errors and intercepts
 * navigations: a URL containing the result link is sent back as the data of a RESULT_OK intent.
 * The SSL dialog is kept in a field so onDestroy can dismiss it.
 */
package me.com.bravono.tenants.limousine.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import me.com.bravono.R
import me.com.bravono.databinding.RelativeWebBinding
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import web.WebChromeClientImpl

/**
 * Hosts a WebView for the manage-booking flow and hands a result URL back to the caller.
 */
class ManageBookingWebActivity : BaseActivity() {

    private lateinit var binding: RelativeWebBinding
    private var sslDialog: AlertDialog? = null

    /** Guards a single result delivery. */
    private var resultDelivered = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RelativeWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWebView()
        setupToolbar()

        // The caller's EXTRA_TITLE wins; when it is absent the manage reservation string resource
        // is shown. This local value shadows the class's title property.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.title_manage_reservation)
        supportActionBar?.title = title

        val networkConnectionObserver = this.networkConnectionObserver
        observeNetworkConnection(networkConnectionObserver, binding.footerCompose, true)
    }

    /**
     * Resolves to the private title property below, so the reported screen name is always "Manage
     * Booking Screen", not the action bar title.
     */
    override fun getScreenName(): String = ManageBookingWebActivity@ this.title

    private val title = "Manage Booking Screen"

    private fun setupToolbar() {
        val toolbar = toolbarIn
        toolbar?.visibility = View.VISIBLE
        toolbar?.setNavigationIcon(R.drawable.ic_back)
        // Leaving through back finishes without setResult, so the caller receives the Activity
        // default RESULT_CANCELED.
        toolbar?.setNavigationOnClickListener {
            finish()
        }
        findViewById<View>(R.id.topbar_live_compose)?.visibility = View.GONE
    }

    private fun setupWebView() {
        val homeUrl = intent.getStringExtra(EXTRA_URL) ?: HOME_URL
        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            // The WebView stays hidden while a page loads and reappears in onPageFinished, so only
            // the progress bar is visible in between.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                view.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                binding.progressBar.visibility = View.GONE
                view.visibility = View.VISIBLE
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The handler is passed through, so the proceed or cancel decision is made from
                // that dialog.
                sslDialog = DialogHelper.createSslErrorDialog(
                    this@ManageBookingWebActivity,
                    handler,
                    error
                )
                sslDialog?.show()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                // contains matches the result link anywhere in the URL, including inside a query
                // string. Once resultDelivered is set, later result links skip this branch and
                // fall to the HOME_URL check.
                return if (url.contains("rideapp://result") && !resultDelivered) {
                    // Hand the result URL back to the caller once.
                    resultDelivered = true
                    // The full URL becomes the intent data, so the caller reads any result
                    // parameters from it.
                    setResult(RESULT_OK, Intent().setData(Uri.parse(url)))
                    finish()
                    true
                } else if (url == HOME_URL) {
                    // Reaching the home page ends the flow.
                    finish()
                    true
                } else {
                    false
                }
            }
        }

        binding.webView.webChromeClient = WebChromeClientImpl()
        // The initial loadUrl does not pass through shouldOverrideUrlLoading, so starting at
        // HOME_URL shows that page instead of finishing at once; only later navigations back to it
        // end the flow.
        binding.webView.loadUrl(homeUrl)
    }

    override fun onDestroy() {
        sslDialog?.takeIf { it.isShowing }?.dismiss()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "me.com.bravono.extra.URL"
        const val EXTRA_TITLE = "me.com.bravono.extra.TITLE"
        /**
         * Compared by exact string equality, so a variant without the trailing slash or with a
         * query string does not end the flow.
         */
        private const val HOME_URL = "https://www.rideapp.example/"
    }
}
