/*
 * Hosts a web booking flow for a tenant inside a WebView and puts native screens over it for
 * payment, booking confirmation and receipts. onCreate reads the intent extras, sets up insets,
 * the WebView and the observers, then loads a start URL chosen from the booking id, the
 * manage-order URL and a plain URL. While pages load, shouldOverrideUrlLoading sends some URLs to
 * native handling: a result scheme that returns to the caller, an intercept prefix that opens the
 * payment sheet, the fixed home URL, and phone links. TenantViewModel holds payment and booking
 * state, and the observer coroutines started in setupObservers react to it while the activity is
 * alive.
 */
package me.com.bravono.tenants.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.com.bravono.R
import me.com.bravono.databinding.ActivityTenantBinding
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.booking2.PaymentDetails
import app.geo.paging.TenantHistoryItem
import dagger.hilt.EntryPoints
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.utils.core.DialogHelper.createSslErrorDialog
import me.com.bravono.infrastructure.service.utils.core.DialogUtils.dismissSafely
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogFactory
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.bravono.tenants.ui.screens.PaymentMethodsBottomSheetScreen
import me.com.bravono.utils.AppConstants
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.extensions.setWindowInsetsListener
import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenterImpl
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import java.util.Locale
import javax.inject.Inject

class TenantActivity : BaseActivity() {

    /**
     * Shared by the view model's SSL error observer and the WebViewClient, so only the most
     * recently created dialog is held here and dismissed in onDestroy.
     */
    private var sslErrorDialog: AlertDialog? = null
    internal lateinit var binding: ActivityTenantBinding

    private var paymentMethods: ArrayList<String> = arrayListOf()
    /**
     * Set by the first result URL so that only one result is set before finish.
     */
    private var resultReceived = false

    /**
     * Must match the code checked in onRequestPermissionsResult, or a location grant never reaches
     * the pending WebView callback.
     */
    private val locationPermissionRequestCode = 1001

    /**
     * URL prefix from the intent. Any navigation that starts with it opens the native payment
     * sheet instead of loading.
     */
    private var interceptUrl: String? = null

    private val className: String = TenantActivity::class.java.name

    /**
     * Resolved lazily from the application instance through a Hilt entry point, so it is first
     * touched when a service below is needed.
     */
    private val component by lazy { EntryPoints.get(EasyApp.getInstance(), ApiCaller.ComponentProvider::class.java).getComponent() }

    // Nothing injects this screen, so its services come from the app component.
    val translationManager: TranslationManager by lazy { component.getTranslationManager() }

    /**
     * Built lazily on first use from this activity and a repository backed by the same component.
     */
    val getHelpCenterUseCase: GetHelpCenter by lazy { GetHelpCenterImpl(this, HelpCenterRepository(component)) }

    internal val viewModel: TenantViewModel by viewModels()

    /**
     * viewModels() reads this factory, which lets TenantViewModel be built with the translation
     * manager and the tenant service from the component. Each read of the getter builds a new
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory { initializer { TenantViewModel(translationManager, component.getTenantService()) } }

    /**
     * Set in setupWebView before resolveStartUrl reads it.
     */
    internal var manageOrderUrl: String? = null
    /**
     * Filled from the intent JSON and replaced by showBookingConfirmationScreen. Its id names the
     * downloaded receipt file.
     */
    internal var tenant: TenantHistoryItem? = null

    private var progressDialog: Dialog? = null

    /**
     * The calls run in order: insets and the manage-order flag come before the WebView starts
     * loading, and the payment methods are mapped before onResume hands them to the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)

        binding = ActivityTenantBinding.inflate(layoutInflater)

        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }

        // Any parse failure, or a missing extra, leaves tenant null instead of crashing.
        tenant = try {
            intent?.getStringExtra(EXTRA_TENANT)?.let {
                Gson().fromJson(it, TenantHistoryItem::class.java)
            }
        } catch (_: Throwable) {
            null
        }
        setupWindowInsets()
        enableManageOrderFlow()
        setupWebView()
        viewModel.readReturnUrl(intent)
        // A null emission creates no new dialog, but it shows again whatever dialog was last
        // stored.
        viewModel.sslError.observe(this) { error ->
            if (error != null) {
                sslErrorDialog = createSslErrorDialog(this, null, error)
            }
            sslErrorDialog?.show()
        }
        // The parcelable list extra is turned into plain strings by the view model. These strings
        // feed the payment sheet and onResume.
        paymentMethods = viewModel.mapPaymentMethods(
            intent.getParcelableArrayListExtra(
                EXTRA_PAYMENT_METHODS
            )
        )
        viewModel.setPaymentMethodName(intent.getStringExtra(EXTRA_BOOKING_CATEGORY))

        setupObservers()
        hideLoader()

        // The offline banner is a compose view, hosted in the layout's network status frame.
        val networkStatusView = androidx.compose.ui.platform.ComposeView(this).also { binding.networkStatusView.addView(it) }
        observeNetworkConnection(networkConnectionObserver, networkStatusView, true)
    }

    private fun hideLoader() {
        binding.loaderLayout.loaderView.visibility = View.GONE
    }

    /**
     * Each observer runs as its own child coroutine of lifecycleScope, so they collect in parallel
     * and are cancelled together when the activity is destroyed.
     */
    private fun setupObservers() {
        networkConnectionObserver.observe(this) { }
        lifecycleScope.launch {
            launch { observeProcessing(this@TenantActivity) }
            launch { observePaymentErrors(this@TenantActivity) }
            launch { observePending(this@TenantActivity) }
            launch { observeMessages(this@TenantActivity) }
            launch { observeCheckout(this@TenantActivity) }
        }
    }

    /**
     * Processing is switched on only when both the booking id and the manage-order URL extras are
     * present and non-blank.
     */
    private fun enableManageOrderFlow() {
        val bookingId = intent?.getStringExtra(EXTRA_MANAGE_ORDER_BOOKING_ID)
        val url = intent?.getStringExtra(EXTRA_MANAGE_ORDER_URL)
        if (bookingId.isNullOrBlank() || url.isNullOrBlank()) return
        viewModel.setProcessing(true)
    }

    override fun onDestroy() {
        // Dismissing a dialog that is still showing avoids leaking its window when the activity
        // goes away.
        sslErrorDialog?.takeIf { it.isShowing }?.dismiss()
        super.onDestroy()
    }

    override fun getScreenName(): String {
        return className
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // The intercept prefix and the manage-order URL must be read before resolveStartUrl and
        // before the client below checks them.
        interceptUrl = intent.getStringExtra(EXTRA_INTERCEPT_URL)
        manageOrderUrl = intent.getStringExtra(EXTRA_MANAGE_ORDER_URL)
        val bookingId = intent.getStringExtra(EXTRA_MANAGE_ORDER_BOOKING_ID)
        val startUrl = resolveStartUrl(bookingId)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.setGeolocationEnabled(true)

        binding.webView.webViewClient = object : WebViewClient() {

            // The WebView stays hidden from onPageStarted until here, so the user sees the
            // progress dialog and not partial pages.
            override fun onPageFinished(view: WebView, url: String?) {
                dismissProgressView()
                view.visibility = View.VISIBLE

                val flagUrl = intent.getStringExtra(EXTRA_MANAGE_ORDER_URL).orEmpty()

                // Once the manage-order page finishes loading, history is cleared. Posting defers
                // the clear until after the current callback, so back from that page has nowhere
                // to go inside the WebView.
                if (flagUrl.isNotEmpty() && !url.isNullOrEmpty() && url.contains(flagUrl, ignoreCase = true)) {
                    view.post { view.clearHistory() }
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {

                // The handler goes to the dialog, so the user's choice there decides whether the
                // load goes on.
                sslErrorDialog = createSslErrorDialog(this@TenantActivity, handler, error)
                sslErrorDialog?.show()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                showProgressView()
                view.visibility = View.GONE
            }

            // Returning true tells the WebView this activity handled the URL. The else branch
            // loads it itself and returns true as well.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)

                // Payment details are parsed from every URL, not just intercepted ones. A failure
                // is printed, recorded to Crashlytics and treated as no card.
                val card = try {
                    PaymentDetails.fromUri(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Firebase.crashlytics.recordException(e)
                    null
                }

                when {

                    // Branch order matters because the first match wins. The result scheme is
                    // checked first, and once resultReceived is set a later result URL is tested
                    // against the remaining branches.
                    url.startsWith("taxiapp://result") && !resultReceived -> {
                        resultReceived = true
                        val result = Intent().apply {
                            data = Uri.parse(url)
                        }
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }

                    // A parsed card is stored before the sheet opens, so the sheet can start with
                    // it selected.
                    !interceptUrl.isNullOrEmpty() && url.startsWith(interceptUrl.orEmpty()) -> {
                        card?.let { viewModel.setPaymentDetails(it) }
                        showPaymentMethodsBottomSheet()
                    }

                    // The fixed home URL closes the screen. The back event is tracked only outside
                    // the manage-order flow, which is when bookingId is null.
                    url == "https://www.taxi-app.example/" -> {
                        if (bookingId == null) {
                            EventTracker.trackEvent(
                                CleverTapKeys.EventNames.partnerAppBack,
                                TrackingEvent(eventCategory = "home_screen", eventAction = "partnerapp_screen_back")
                            )
                        }
                        finish()
                    }

                    // Phone links open the dialer with the number filled in. This never places a
                    // call by itself.
                    url.startsWith("tel:") -> {
                        val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse(url)
                        }
                        startActivity(dialIntent)
                    }

                    else -> {
                        view.loadUrl(url)
                        return true
                    }
                }
                return true
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: android.webkit.GeolocationPermissions.Callback?
            ) {
                // When permission is missing, the origin and callback are kept until
                // onRequestPermissionsResult answers them. A later prompt replaces an earlier
                // pending pair.
                val hasPermission =
                    ContextCompat.checkSelfPermission(this@TenantActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

                if (hasPermission) {
                    // Permission already granted
                    callback?.invoke(origin, true, false)
                } else {
                    // Store callback & origin
                    pendingOrigin = origin
                    pendingGeoCallback = callback

                    // Request permission
                    ActivityCompat.requestPermissions(
                        this@TenantActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        locationPermissionRequestCode
                    )
                }
            }
        }
        binding.webView.loadUrl(startUrl)
    }


    /**
     * A non-null bookingId, even a blank one, takes the booking-detail branch. There the id is
     * inserted into the manage-order URL, falling back to the URL extra and then to the fixed home
     * URL. Each branch tags its screen and tracks its own event before returning.
     */
    private fun resolveStartUrl(bookingId: String?): String {
        return if (bookingId != null) {
            UxCamTracker.tagScreen(ScreenTags.TENANT_BOOKING_DETAIL_SCREEN)
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.tenantBookingDetailsScreen,
                TrackingEvent(eventCategory = "tenant_booking_details", eventAction = "tenant_booking_detials_screen")
            )
            manageOrderUrl?.insertPathBeforeQuery(bookingId)
                ?: (intent.getStringExtra(EXTRA_URL) ?: "https://www.taxi-app.example/")
        } else {
            UxCamTracker.tagScreen(ScreenTags.PARTNERAPP_SCREEN)
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.partnerAppScreen,
                TrackingEvent(eventCategory = "home_screen", eventAction = "partnerapp_screen")
            )
            intent.getStringExtra(EXTRA_URL) ?: "https://www.taxi-app.example/"
        }
    }

    internal fun buildUrlWithSegment(url: String, segment: String): String? = url.insertPathBeforeQuery(segment)

    private fun String.insertPathBeforeQuery(segment: String): String {
        val queryIndex = this.indexOf('?')
        return if (queryIndex != -1) {
            this.substring(0, queryIndex) + "/$segment" + this.substring(queryIndex)
        } else {
            this
        }
    }

    internal fun showBookingConfirmationScreen() {
        val data = viewModel.bookingConfirmation
        val card = viewModel.getSelectedCard()

        // For a card with brand "VISA" and masked number "411111******1234" this gives "VISA
        // ****1234". With no masked number it is the brand alone or empty, and with no card it is
        // empty.
        val lastFourDigit =
            if (card != null) card.cardMaskedNumber?.takeLast(4)?.let { "${card.cardBrand} ****$it" } ?: card.cardBrand.orEmpty() else ""
        // The brand is upper-cased with Locale.ROOT so it matches the enum names whatever the
        // device locale. With no card, or a brand that no entry names, DEFAULT is used.
        val cardIcon = viewModel.getCardIcon(
            AppConstants.FareType.entries.firstOrNull {
                it.name == (card?.cardBrand?.uppercase(Locale.ROOT) ?: "DEFAULT")
            } ?: AppConstants.FareType.DEFAULT
        )

        // Nothing is shown or tracked until the view model holds a confirmation. When it does,
        // tenant is replaced so a later receipt download uses the confirmed booking's id.
        if (data != null) {
            tenant = viewModel.toBookingDetails(data)
            binding.bookingConfirmationView.setContent(
                BookingConfirmationScreenContent(data, this@TenantActivity, lastFourDigit, cardIcon)
            )
            UxCamTracker.tagScreen(ScreenTags.TENANT_BOOKING_CONFIRMATION_SCREEN)
            binding.bookingConfirmationView.visibility = View.VISIBLE
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.tenantBookingConfirmationScreen,
                TrackingEvent(eventCategory = "tenant_payment", eventAction = "tenant_booking_confirmation_screen")
            )
        }
    }

    private fun showPaymentMethodsBottomSheet() {
        // Processing is shown while the sheet is open. Dismissing the sheet clears loading and
        // hides the view again.
        viewModel.showProcessing()
        UxCamTracker.tagScreen(ScreenTags.TENANT_PAYMENT_SCREEN)
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.tenantPaymentScreen,
            TrackingEvent(eventCategory = "partnerapp_screen", eventAction = "tenant_payment_screen")
        )
        binding.paymentMethodsView.visibility = View.VISIBLE
        binding.paymentMethodsView.setContent {
            PaymentMethodsBottomSheetScreen(
                paymentMethods,
                onDismissRequest = {
                    viewModel.hideLoading()
                    binding.paymentMethodsView.visibility = View.GONE
                },
                onAddNewCardClick = {
                    viewModel.openAddCard(this@TenantActivity)
                },
                onPayNowClick = {
                    val selectedCard = viewModel.getSelectedCard()
                    if (selectedCard != null) {
                        // Payment starts only with a selected card. Otherwise a toast asks the
                        // user to pick one.
                        viewModel.payNow(selectedCard)
                    } else {
                        Toast.makeText(this, R.string.please_select_a_card, Toast.LENGTH_SHORT)
                            .show()
                    }
                },
                viewModel = viewModel
            )
        }
    }

    private fun showProgressView() {
        // One dialog is created on first use and reused. The isShowing check keeps repeated
        // onPageStarted calls from showing it twice.
        if (progressDialog == null) {
            progressDialog = ProgressDialogFactory.create(
                this@TenantActivity,
                translationManager.translate("please_wait")
            )
        }
        progressDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Dismissal is launched on lifecycleScope, so it runs on the main thread and is dropped if the
     * activity is already destroyed.
     */
    private fun dismissProgressView(): Job =
        lifecycleScope.launch {
            dismissSafely(progressDialog)
        }

    internal fun showReceiptContactView() {
        // Making this view visible changes the bottom margin chosen by the insets listener on its
        // next dispatch.
        binding.receiptContactComposeView.visibility = View.VISIBLE
        binding.receiptContactComposeView.setContent {
            AppTheme {
                ReceiptContactContent(this@TenantActivity)()
            }
        }
    }

    private fun setupWindowInsets() {
        // The listener can run many times. The bottom margin drops to zero while the receipt
        // contact view is visible, since that view then sits at the bottom.
        binding.root.setWindowInsetsListener { statusBarInsets, navBarInsets ->
            val webViewLayoutParams = binding.webView.layoutParams as ViewGroup.MarginLayoutParams
            webViewLayoutParams.bottomMargin =
                if (binding.receiptContactComposeView.visibility == View.VISIBLE) {
                    0
                } else {
                    navBarInsets.bottom
                }
            binding.webView.layoutParams = webViewLayoutParams
            // The previous observer is removed first, so repeated inset dispatches do not stack
            // top-margin observers. The new one captures the latest status bar inset and applies
            // it only while networkConnectionObserver emits true.
            topPaddingObserver?.let { networkConnectionObserver.removeObserver(it) }
            topPaddingObserver = Observer<Boolean> { addTopPadding ->
                val params = binding.webView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = if (addTopPadding) statusBarInsets.top else 0
                binding.webView.layoutParams = params
            }.also { networkConnectionObserver.observe(this, it) }
        }
    }

    private var topPaddingObserver: Observer<Boolean>? = null

    private var pendingOrigin: String? = null
    private var pendingGeoCallback: GeolocationPermissions.Callback? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result answers the pending WebView callback exactly once: granted only when the
        // first result is a grant, denied otherwise with a toast. Both fields are then cleared.
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingGeoCallback?.invoke(pendingOrigin, true, false)
            } else {
                pendingGeoCallback?.invoke(pendingOrigin, false, false)
                Toast.makeText(this, "Location permission is required.", Toast.LENGTH_SHORT).show()
            }
            pendingOrigin = null
            pendingGeoCallback = null
        }
    }

    private fun handleBackPress() {

        val currentUrl = binding.webView.url.orEmpty()
        val flagUrl = intent.getStringExtra(EXTRA_MANAGE_ORDER_URL) ?: ""

        // The query is cut from the flag URL before matching. So a current URL that reaches the
        // manage-order page with any query closes the screen instead of going back through the
        // WebView.
        if (flagUrl.isNotEmpty() && currentUrl.contains(flagUrl.substringBefore("?"), ignoreCase = true)) {
            finish()
        } else when {
            binding.webView.canGoBack() -> binding.webView.goBack()
            else -> finish()
        }
    }

    /**
     * Returns the download id from DownloadManager, or null when the system service is not
     * available. With tenant id 123 the file is "TaxiApp_Invoice_123.pdf", and with no tenant id
     * it becomes "TaxiApp_Invoice_.pdf".
     */
    internal fun enqueueReceiptDownload(url: String): Long? {
        val dm = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return null
        val req = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(getString(R.string.download_receipt))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            val rideId = tenant?.id?.toString()
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                "TaxiApp_Invoice_{rideId}.pdf".replace("{rideId}", rideId.orEmpty())
            )
            // The download is made outside the WebView, so the stored auth token is sent as a
            // bearer Authorization header.
            addRequestHeader("Authorization", AppPreferences.getAuthToken().orEmpty().toBearerHeader())
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
        }
        return dm.enqueue(req)
    }

    /**
     * Only the first emission of the use case is read, on the IO dispatcher. The code looks for a
     * top-level item of type "main_screen" and then a child of type "ride", matching
     * case-insensitively. If either is missing, nothing happens.
     */
    internal fun getHelpCenter(): Job =
        lifecycleScope.launch(Dispatchers.IO) {
            val res: HelpCenterResponse? = getHelpCenterUseCase().firstOrNull()
            val rideItem = res?.listItems
                ?.firstOrNull { it?.type.equals("main_screen", true) }?.listItems
                ?.firstOrNull { it?.type.equals("ride", true) }

            if (rideItem != null) {
                // The report screen is launched back on the main dispatcher because it starts UI
                // from an activity.
                withContext(Dispatchers.Main) {
                    showReceiptFor(this@TenantActivity, rideItem)
                }
            }
        }

    internal fun showReceiptFor(activity: TenantActivity, topic: Items) {
        launchReportAnIssue(activity, topic)
    }

    override fun onResume() {
        // Runs on every resume, so payment methods are handed to the view model again after
        // returning from screens such as add card.
        viewModel.handlePaymentMethods(paymentMethods)
        super.onResume()
    }

    /**
     * Intent extra keys that callers use to set up this screen, namespaced with the app package.
     */
    companion object {
        const val EXTRA_URL = "me.com.bravono.extra.URL"
        const val EXTRA_TITLE = "me.com.bravono.extra.TITLE"
        const val EXTRA_INTERCEPT_URL = "me.com.bravono.extra.INTERCEPT_URL"
        const val EXTRA_PAYMENT_METHODS = "me.com.bravono.extra.PAYMENT_METHODS"
        const val EXTRA_BOOKING_CATEGORY = "me.com.bravono.extra.BOOKING_CATEGORY"
        const val EXTRA_MANAGE_ORDER_URL = "me.com.bravono.extra.MANAGE_ORDER_URL"
        const val EXTRA_MANAGE_ORDER_BOOKING_ID = "me.com.bravono.extra.MANAGE_ORDER_BOOKING_ID"
        const val EXTRA_TENANT = "me.com.bravono.extra.TENANT"
    }
}
