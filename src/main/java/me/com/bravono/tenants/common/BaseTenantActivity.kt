package me.com.bravono.tenants.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.databinding.RelativeWebBinding
import me.com.bravono.infrastructure.service.utils.core.ActivityUtils
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogFactory
import me.com.bravono.utils.androidComponents.ToastHelper
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.extensions.setWindowInsetsListener
import me.com.raltatia.repos.TranslationManager

/** Base activity that encapsulates WebView handling shared by all tenant-specific web flows. */
abstract class BaseTenantActivity : BaseActivity() {
    protected lateinit var binding: RelativeWebBinding
    protected var sslErrorDialog: AlertDialog? = null
    protected var progressDialog: Dialog? = null
    protected var geolocationOrigin: String? = null
    protected var geolocationCallback: GeolocationPermissions.Callback? = null
    private var insetsConnectionObserver: Observer<Boolean>? = null

    /**
     * Must be assigned before the first page starts loading, because showProgressView reads it and
     * a lateinit read before assignment throws.
     */
    lateinit var translationManager: TranslationManager

    // ViewModel injection
    protected open val viewModel: BaseTenantViewModel by viewModels()

    // Permission request code
    protected val permissionRequestCode = 1001

    // Booking id passed in the launching intent
    protected val bookingId: String? by lazy { intent.getStringExtra("EXTRA_MANAGE_ORDER_BOOKING_ID") }

    /**
     * Abstract method to be implemented by subclasses to provide the specific URL for each tenant's flow.
     */
    protected abstract fun resolveInitialUrl(bookingId: String? = null): String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the system bar styling is already set when the base
        // activity initialises.
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        // Binding must be inflated before the next steps, because insets, WebView setup and the
        // header all read it.
        binding = RelativeWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets()
        setupWebView()
        setupObservers()
        hideLoadingIndicator()
        // Back presses walk the WebView history first and finish the activity only when there is
        // no page to go back to.
        onBackPressedDispatcher.addCallback(this) { navigateBack() }
        observeNetworkConnection(networkConnectionObserver, binding.footerCompose)
    }

    /**
     * Sets up ViewModel observers
     * Can be overridden by subclasses for custom observers
     */
    protected open fun setupObservers() {
        networkConnectionObserver.observe(this) { }
        lifecycleScope.launch {
            viewModel.cardAddedEvents.collect { message ->
                if (!isFinishing && !isDestroyed) {
                    AlertDialog.Builder(this@BaseTenantActivity)
                        .setTitle(R.string.drivers_failure_dialog_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.common_ok_caps) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.paymentErrors.collect { message ->
                ToastHelper.showToast(this@BaseTenantActivity, getString(message))
            }
        }
    }

    override fun onDestroy() {
        // Both dialogs are closed before super.onDestroy so no window outlives the activity.
        ActivityUtils.dismissDialog(progressDialog)
        progressDialog = null
        sslErrorDialog?.let { dialog -> if (dialog.isShowing) dialog.dismiss() }
        sslErrorDialog = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the geolocation request is handled here; other request codes fall through
        // untouched.
        if (requestCode == permissionRequestCode) {
            // An empty result array, as on a cancelled request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The third argument false means the web origin's answer is not retained, so later
                // prompts ask again.
                geolocationCallback?.invoke(geolocationOrigin, true, false)
            } else {
                geolocationCallback?.invoke(geolocationOrigin, false, false)
                ToastHelper.showToast(this, getString(R.string.driver_permission_required))
            }
            // Cleared after one use, so the stored callback is answered at most once.
            geolocationOrigin = null
            geolocationCallback = null
        }
    }

    /**
     * Handles window insets for edge-to-edge display.
     */
    private fun applyWindowInsets() {
        val rootView = binding.root
        rootView.setWindowInsetsListener { statusBar, navBar ->
            // adjust webView bottom
            val webView = binding.webView
            val bottomParams = webView.layoutParams as ViewGroup.MarginLayoutParams
            bottomParams.bottomMargin =
                if (binding.actionCompose.isVisible) 0 else navBar.bottom
            webView.layoutParams = bottomParams
            // adjust webView top
            insetsConnectionObserver?.let { networkConnectionObserver.removeObserver(it) }
            insetsConnectionObserver = Observer<Boolean> { isConnected ->
                val layoutParams = binding.webView.layoutParams as ViewGroup.MarginLayoutParams
                // The top inset applies only while connected; when offline the margin is 0.
                layoutParams.topMargin = if (isConnected) statusBar.top else 0
                binding.webView.layoutParams = layoutParams
            }.also { networkConnectionObserver.observe(this@BaseTenantActivity, it) }
        }
    }

    /**
     * Dismisses the progress view
     */
    protected fun dismissProgressView(): Job =
        lifecycleScope.launch { ActivityUtils.dismissDialog(progressDialog) }

    /**
     * Hides the loading indicator.
     */
    private fun hideLoadingIndicator() {
        binding.headerCompose.isVisible = false
    }

    /**
     * Navigates back in the web view or finishes the activity.
     * Can be overridden by subclasses for custom navigation.
     */
    open fun navigateBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Requests location permission for geolocation.
     * @param origin Origin requesting permission
     * @param callback Callback to handle the permission result
     */
    protected fun requestLocationPermission(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // If permission is already granted, the page is answered at once and nothing is stored.
        if (
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            callback?.invoke(origin, true, false)
        } else {
            // Only one pending request is kept, so a second prompt before the result replaces the
            // first origin and callback.
            geolocationOrigin = origin
            geolocationCallback = callback
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                permissionRequestCode
            )
        }
    }

    /**
     * Called when a page load finishes. Can be overridden by subclasses.
     * @param view The WebView that has finished loading
     * @param url The URL that has been loaded
     */
    open fun onPageLoadFinished(view: WebView, url: String?) {
        // Pairs with onPageLoadStarted: the progress dialog is removed and the WebView, hidden
        // during loading, is shown again.
        dismissProgressView()
        view.isVisible = true
    }

    /**
     * Called when a page load starts.
     * @param view The WebView that is starting to load
     */
    protected fun onPageLoadStarted(view: WebView) {
        showProgressView()
        view.isGone = true
    }

    /**
     * Handles SSL errors.
     * @param handler The SSL error handler
     * @param error The SSL error
     */
    protected fun onSslError(handler: SslErrorHandler?, error: SslError?) {
        // With no window to host a dialog, the handler is cancelled so the load does not wait
        // forever for a decision.
        if (isFinishing || isDestroyed) {
            handler?.cancel()
            return
        }
        // The dialog owns the handler from here on and decides whether to proceed or cancel.
        sslErrorDialog = DialogHelper.createSslErrorDialog(this, handler, error)
        sslErrorDialog?.show()
    }

    /**
     * Handles URL overrides. Can be overridden by subclasses to implement specific
     * URL handling logic.
     * @param view The WebView making the request
     * @param url The URL to load
     * @param bookingId The booking ID, if available
     * @return true if the URL was handled, false otherwise
     */
    protected open fun handleUrlOverride(view: WebView, url: String, bookingId: String?): Boolean {
        view.loadUrl(url)
        return true
    }

    /**
     * Shows the progress view with a loading indicator
     */
    protected fun showProgressView() {
        if (isFinishing || isDestroyed) return
        // The dialog is created once and reused on every later page start.
        if (progressDialog == null) {
            progressDialog =
                ProgressDialogFactory.create(
                    this,
                    translationManager.translate("please_wait")
                )
        }
        // Shown only when not already visible, so repeated page starts never stack dialogs.
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    /** Attaches the common WebView, client, and chrome configuration shared across flows. */
    @SuppressLint("SetJavaScriptEnabled")
    protected open fun setupWebView() {
        // Reads the same extra as the bookingId property.
        val bookingId = intent.getStringExtra("EXTRA_MANAGE_ORDER_BOOKING_ID")
        // Enable JavaScript for web content
        configureWebSettings()
        // Ensure WebViewClient is set before loading any URL
        setupWebViewClient(bookingId)
        // Ensure WebChromeClient is set before loading any URL
        setupWebChromeClient()
        // Load the tenant-specific URL
        binding.webView.loadUrl(resolveInitialUrl(bookingId))
    }

    /** Configure WebView settings. Can be overridden by subclasses for custom settings. */
    protected open fun configureWebSettings() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
        }
    }

    /** Sets up the basic WebViewClient with common settings */
    protected open fun setupWebViewClient(bookingId: String? = "null") {
        binding.webView.webViewClient =
            object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Call the overridable method to handle page load finished
                    onPageLoadFinished(view, url)
                }

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Notify that the page load has started
                    onPageLoadStarted(view)
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    onSslError(handler, error)
                }

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return handleUrlOverride(view, url, bookingId)
                }
            }
    }

    /** Sets up the basic WebChromeClient with common settings */
    open fun setupWebChromeClient() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // The web page's location prompt is bridged to the Android runtime permission
                // flow.
                requestLocationPermission(origin, callback)
            }
        }
    }
}
