/*
 * Hosts a partner booking flow in a WebView and layers Compose views over it for payment, booking
 * confirmation and receipt actions. onCreate parses the tenant JSON, flags manage-order mode,
 * hands intent data to the view model and starts the observers. setupWebView picks the start URL
 * from the intent and installs the WebView clients. handleUrlOverride sorts loaded URLs: it
 * returns a result and finishes, opens the payment sheet, closes on the home URL, or opens the
 * dialer. Payment runs in the view model. Its flows then drive the confirmation screen and the
 * WebView wipe, the receipt bar, invoice downloads and the help-center hand-off.
 */
package me.com.bravono.tenants.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.com.bravono.R
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.bravono.tenants.limousine.ui.LimousineViewModel
import me.com.bravono.tenants.limousine.ui.components.TenantReceiptContact
import me.com.bravono.tenants.limousine.ui.screens.BookingConfirmationScreen
import me.com.bravono.tenants.limousine.ui.screens.LimousinePaymentBottomSheet
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.androidComponents.ToastHelper
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity
import app.booking.PaymentMethodMapper
import app.booking2.PaymentDetails
import app.geo.paging.TenantHistoryItem
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import java.util.Locale

/**
 * Activity that shows limousine partner web content in a WebView,
 * together with the payment, booking confirmation and receipt views.
 */
class LimousineActivity : LimousineActivityBase() {
    /**
     * Obtained lazily through viewModels(), so it is created on first access and is kept across
     * configuration changes.
     */
    override val viewModel: LimousineViewModel by viewModels()

    /**
     * Template URL from the intent. insertIdIntoUrl puts a booking id in front of its query, both
     * for the initial load and when managing a confirmed booking.
     */
    private var manageOrderUrl: String? = null
    /**
     * Used by the receipt bar, the help-center hand-off and the invoice file name. It is parsed
     * from intent JSON in onCreate and replaced from the booking confirmation once checkout
     * starts.
     */
    private var tenant: TenantHistoryItem? = null
    /**
     * Converted once in onCreate, then passed to the view model on every onResume and listed by
     * the payment sheet.
     */
    private var paymentMethods: ArrayList<String> = arrayListOf()
    /**
     * Substring that, when found in an overridden URL, opens the native payment sheet.
     */
    private var interceptUrl: String? = null
    /**
     * Makes setResult and finish run only once, even if the result URL is reported again.
     */
    private var resultHandled = false

    /**
     * Field-injected. It must be set before getHelpCenter runs, or the lateinit access throws.
     */
    @Inject
    lateinit var getHelpCenterUseCase: GetHelpCenter

    override fun getScreenName(): String? = LimousineActivity::class.java.name

    // ------------------------------------------------------------
    // Setup & Observers
    // ------------------------------------------------------------

    override fun setupObservers() {
        // Base observers run first. The four collectors below start when the activity reaches
        // STARTED, are cancelled when it drops below, and restart on return.
        super.setupObservers()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // When checkout begins, the confirmation screen is drawn over the WebView and
                    // the web session is torn down: storage, cookies, cache, form data and history
                    // are cleared and the page is blanked. A later manage-booking load therefore
                    // starts without the partner page's stored state.
                    viewModel.checkoutInProgressFlow.collect { show ->
                        if (show) {
                            showBookingConfirmationScreen()
                            with(binding.webView) {
                                // Issued against the page still loaded, before the blank page is
                                // requested. The null callback means its result is ignored.
                                evaluateJavascript(
                                    """
                localStorage.clear();
                sessionStorage.clear();
                """, null
                                )
                                // Drop all persisted cookies.
                                CookieManager.getInstance().run {
                                    // The null callback ignores the removal result. flush writes
                                    // the cleared cookie store to persistent storage.
                                    removeAllCookies(null)
                                    flush()
                                }

                                // Wipe caches, history and blank the WebView canvas.
                                clearCache(true)
                                clearFormData()
                                clearHistory()
                                // Leaves an empty WebView under the confirmation screen. Manage
                                // booking later loads a real URL into it.
                                loadUrl("about:blank")
                            }
                        }
                    }
                }
                launch {
                    viewModel.progressFlow.collect { show ->
                        if (show) showReceiptContactView()
                    }
                }
                launch {
                    // Null URLs are skipped. Each non-null one starts a separate system download
                    // of the invoice.
                    viewModel.navigationEvents.collect { url ->
                        url?.let { enqueueInvoiceDownload(it) }
                    }
                }
                launch {
                    // True starts the help-center lookup, which may open the report-an-issue
                    // screen. The returned Job is not kept.
                    viewModel.paymentResultFlow.collect { navigateBack ->
                        if (navigateBack) {
                            getHelpCenter()
                        }
                    }

                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        // Read config from intent before configuring WebView
        interceptUrl = intent.getStringExtra(EXTRA_INTERCEPT_URL)
        manageOrderUrl = intent.getStringExtra(EXTRA_MANAGE_ORDER_URL)
        val bookingId = intent.getStringExtra(EXTRA_MANAGE_ORDER_BOOKING_ID)

        val initialUrl = resolveInitialUrl(bookingId)
        configureWebSettings()
        setupWebViewClient(bookingId)
        setupWebChromeClient()

        // Loaded only after the settings and both clients are configured.
        binding.webView.loadUrl(initialUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        // Missing or malformed tenant JSON leaves tenant null instead of crashing, because any
        // Throwable from Gson is caught.
        tenant = try {
            intent?.getStringExtra(EXTRA_TENANT)?.let {
                Gson().fromJson(it, TenantHistoryItem::class.java)
            }
        } catch (e: Throwable) {
            null
        }

        checkManageOrderExtras()
        viewModel.readUrlFromIntent(intent)
        // getParcelableArrayListExtra returns null when the extra is absent. The view model
        // converts the result into the name list the payment sheet shows.
        paymentMethods = viewModel.toPaymentMethodNames(intent.getParcelableArrayListExtra(EXTRA_PAYMENT_METHODS))
        viewModel.setTenantName(intent.getStringExtra(EXTRA_BOOKING_CATEGORY))
        // Observers start last, after tenant and paymentMethods are set, because the collectors
        // read both.
        setupObservers()
    }

    override fun onResume() {
        // Runs each time the activity returns to the foreground, so the view model processes the
        // payment methods again before the base resume.
        viewModel.processPaymentMethods(paymentMethods)
        super.onResume()
    }

    // ------------------------------------------------------------
    // WebView Configuration
    // ------------------------------------------------------------

    override fun resolveInitialUrl(bookingId: String?): String {
        // With a booking id, the booking-detail screen is tagged and tracked, and the id goes into
        // the manage-order template. For example, orders?lang=en with id 42 gives
        // orders/42?lang=en. Without a template, EXTRA_URL or the home URL is used. Without a
        // booking id, the partner-app screen is tagged and EXTRA_URL or the home URL is loaded.
        return if (bookingId != null) {
            UxCamTracker.tagScreen(ScreenTags.TENANT_BOOKING_DETAIL_SCREEN)
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.tenantBookingDetailsScreen,
                TrackingEvent(
                    eventCategory = "tenant_booking_details",
                    eventAction = "tenant_booking_detials_screen",
                )
            )

            // A template with no '?' comes back unchanged, so in that case the id is not added.
            manageOrderUrl?.let { insertIdIntoUrl(it, bookingId) }
                ?: (intent.getStringExtra(EXTRA_URL) ?: "https://www.rideshare.example/")
        } else {
            UxCamTracker.tagScreen(ScreenTags.PARTNERAPP_SCREEN)
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.partnerAppScreen,
                TrackingEvent(
                    eventCategory = "home_screen",
                    eventAction = "partnerapp_screen",
                )
            )

            intent.getStringExtra(EXTRA_URL) ?: "https://www.rideshare.example/"
        }
    }

    // ------------------------------------------------------------
    // WebView Overrides
    // ------------------------------------------------------------

    override fun handleUrlOverride(view: WebView, url: String, postData: String?): Boolean {
        // Parsed for every URL, not only intercepted ones. A parse failure is recorded to
        // Crashlytics and yields null, and then the view model gets no details.
        val paymentDetails = try {
            PaymentDetails.fromUri(url.toUri())
        } catch (e: Throwable) {
            Firebase.crashlytics.recordException(e)
            null
        }
        // The branches are tried in order: result URL, intercept substring, exact home URL, tel
        // link. True marks the URL as handled here and false leaves it to the caller.
        return when {
            // Once resultHandled is set, a repeated result URL falls through to the later checks.
            url.contains("rideshare://result") && !resultHandled -> {
                resultHandled = true
                val resultIntent = Intent().apply {
                    // The whole result URL is returned as the intent data for the calling
                    // activity.
                    data = url.toUri()
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
                true
            }

            // Fires only when interceptUrl is set and contained in the URL. The sheet opens even
            // when the payment details failed to parse.
            interceptUrl?.let { url.contains(it) } == true -> {
                paymentDetails?.let(viewModel::onPaymentDetailsReceived)
                showPaymentMethodsBottomSheet()
                true
            }

            // Exact comparison, so the home URL with any added path, query or fragment skips this
            // branch.
            url == "https://www.rideshare.example/" -> {
                handleHomeUrl(postData)
                true
            }

            // The whole URL is passed as the dialer intent's data.
            url.contains("tel:") -> {
                startActivity(Intent(Intent.ACTION_DIAL, url.toUri()))
                true
            }

            else -> false
        }
    }

    /**
     * Flags the view model when the intent carries both a manage-order
     * booking id and a manage-order URL.
     */
    private fun checkManageOrderExtras() {
        val mRideId = intent?.getStringExtra(EXTRA_MANAGE_ORDER_BOOKING_ID)
        val mURl = intent?.getStringExtra(EXTRA_MANAGE_ORDER_URL)
        // Blank values count as absent, so saving is flagged only when both extras have text.
        if (!mRideId.isNullOrBlank() && !mURl.isNullOrBlank()) {
            viewModel.setSaving(true)
        }
    }

    override fun navigateBack() {
        // The callback is tied to this activity's lifecycle. While it is registered, each back
        // press runs the checks below instead of the default back handling.
        onBackPressedDispatcher.addCallback(this) {
            // A WebView with no URL yet reads as empty, so the manage-order check cannot match.
            val currentUrl = binding.webView.url ?: ""
            val tenantWebBaseUrl = intent.getStringExtra(EXTRA_MANAGE_ORDER_URL) ?: ""

            when {
                // Pressing back on the manage-order page closes the activity instead of stepping
                // back through web history. The query is dropped before matching. Without a
                // manage-order URL the web history is used.
                tenantWebBaseUrl.substringBefore("?").let {
                    // Example: base partner/orders?lang=en is cut to partner/orders, and a current
                    // URL ending in partner/ORDERS matches because case is ignored. An empty base
                    // never matches.
                    it.isNotEmpty() && currentUrl.endsWith(it, ignoreCase = true)
                } -> {
                    finish()
                }

                binding.webView.canGoBack() -> {
                    binding.webView.goBack()
                }

                else -> {
                    finish()
                }
            }
        }
    }

    // ------------------------------------------------------------
    // Booking Confirmation
    // ------------------------------------------------------------
    private fun showBookingConfirmationScreen() {
        val bookingConfirmation = viewModel.bookingConfirmation
        val cardSelection = viewModel.getSelectedCard()
        // Gives the brand plus the masked digits when digits exist, otherwise the brand alone,
        // otherwise empty. Example: brand Visa with digits 1234 gives "Visa ****1234".
        val maskedCardNumber =
            cardSelection?.cardMaskedNumber?.let { "${cardSelection.cardBrand} ****$it" }
                ?: cardSelection?.cardBrand.orEmpty()
        // The upper-cased brand is looked up among the FareType names. Brand "visa" is looked up
        // as "VISA", and a missing card or unmatched name falls back to FareType.DEFAULT for the
        // icon.
        val fareType =
            cardSelection?.cardBrand?.uppercase(Locale.ROOT) ?: "DEFAULT"
        val cardBrandIconRes = PaymentMethodMapper.getPaymentCardIcon(
            AppConstants.FareType.entries.firstOrNull { it.name == fareType } ?: AppConstants.FareType.DEFAULT
        )

        // Without a confirmation nothing is drawn, even though the collector still wipes the
        // WebView.
        if (bookingConfirmation != null) {
            // Replaces the intent tenant, so the receipt bar, help center and invoice name use the
            // confirmed booking.
            tenant = viewModel.toHistoryItem(bookingConfirmation)
            binding.headerCompose.setContent {
                BookingConfirmationScreen(
                    bookingConfirmationResponse = bookingConfirmation,
                    onManageBookingClick = {
                        binding.headerCompose.visibility = View.GONE
                        binding.webView.onResume()
                        val url = manageOrderUrl?.let {
                            // Manage booking hides the confirmation, resumes the WebView and loads
                            // the template with the partner booking id. With no template, nothing
                            // loads and the receipt bar stays hidden.
                            insertIdIntoUrl(it, bookingConfirmation.partnerBookingId)
                        }
                        url?.let {
                            binding.webView.loadUrl(it)
                            // Posted so it runs after loadUrl has been queued, which stops back
                            // from returning to the blank page left by the wipe.
                            binding.webView.post {
                                binding.webView.clearHistory()
                            }

                            tenant?.let { tenant ->
                                binding.actionCompose.setContent {
                                    AppTheme {
                                        // Same bar as showReceiptContactView, but built from the
                                        // confirmed tenant, which is non-null here.
                                        val itemId = tenant.id.toString()
                                        val isFinished = viewModel.isBookingFinished(
                                            tenant.date ?: "",
                                            tenant.bookingStatus ?: "",
                                        )

                                        TenantReceiptContact(
                                            text = itemId,
                                            showTalkToSupport = isFinished,
                                            onEvent = viewModel::onAction
                                        )
                                    }
                                }

                                binding.actionCompose.visibility = View.VISIBLE
                            }
                        }
                    },
                    onCloseClicked = { finish() },
                    extractDateAndTime = DateHelper::splitTimestamp,
                    paymentMethod = maskedCardNumber,
                    cardBrandIconRes = cardBrandIconRes,
                    bookingType = bookingConfirmation.bookingRideDetails?.bookingType.orEmpty()
                )
            }


            // ------------------------------------------------------------
            // Tracking
            // ------------------------------------------------------------
            UxCamTracker.tagScreen(ScreenTags.TENANT_BOOKING_CONFIRMATION_SCREEN)

            binding.headerCompose.visibility = View.VISIBLE

            EventTracker.trackEvent(
                CleverTapKeys.EventNames.tenantBookingConfirmationScreen,
                TrackingEvent(
                    eventCategory = "tenant_payment",
                    eventAction = "tenant_booking_confirmation_screen"
                )
            )

        }
    }

    private fun showPaymentMethodsBottomSheet() {
        // The processing state is set before the sheet appears. Dismissing the sheet calls
        // hideLoading and hides its container.
        viewModel.showProcessing()

        // ------------------------------------------------------------
        // Tracking
        // ------------------------------------------------------------
        UxCamTracker.tagScreen(ScreenTags.TENANT_PAYMENT_SCREEN)
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.tenantPaymentScreen,
            TrackingEvent(
                eventCategory = "partnerapp_screen",
                eventAction = "tenant_payment_screen"
            )
        )


        binding.contentCompose.visibility = View.VISIBLE
        // A pay tap with no selected card only shows a toast, so payNow is called only with a
        // card.
        binding.contentCompose.setContent {
            LimousinePaymentBottomSheet(
                paymentMethods = paymentMethods,
                viewModel = viewModel,
                onDismissRequest = {
                    viewModel.hideLoading()
                    binding.contentCompose.visibility = View.GONE
                },
                onAddNewCardClick = { viewModel.openAddCard(this@LimousineActivity) },
                onPayNowClick = {
                    val selectedCard = viewModel.getSelectedCard()
                    if (selectedCard != null) {
                        viewModel.payNow(selectedCard)
                    } else {
                        ToastHelper.showToast(this@LimousineActivity, getString(R.string.str_please_select_payment_method))
                    }
                }
            )
        }
    }

    /**
     * Reads whatever tenant is current. With none, the id text is null and the finished check gets
     * an empty date and status.
     */
    private fun showReceiptContactView() {
        binding.actionCompose.visibility = View.VISIBLE
        binding.actionCompose.setContent {
            AppTheme {
                val itemId =
                    tenant?.id?.toString()
                val isFinished = viewModel.isBookingFinished(
                    tenant?.date ?: "",
                    tenant?.bookingStatus ?: "",
                )

                TenantReceiptContact(
                    text = itemId,
                    showTalkToSupport = isFinished,
                    onEvent = viewModel::onAction
                )
            }
        }
    }

    private fun getHelpCenter(): Job {
        // The lookup runs on IO and switches to Main only to start the next screen. If there is no
        // result, no main_screen item or no ride item, the job ends and nothing opens.
        return lifecycleScope.launch(Dispatchers.IO) {

            // Only the first emission is used, and collection stops after it.
            val result = getHelpCenterUseCase().firstOrNull()

            result?.let {
                // select the item whose type starts with main_screen
                val mainScreen = it.listItems?.firstOrNull { item ->
                    item?.type?.startsWith("main_screen", true) == true
                }

                // Prefix matches ignore case, so a type such as Ride_help matches "ride".
                mainScreen?.let { category ->

                    // select the item whose type starts with ride
                    val rideCategory = category.listItems?.firstOrNull { item ->
                        item?.type?.startsWith("ride", true) == true
                    }

                    rideCategory?.let { rideCat ->
                        withContext(Dispatchers.Main) {
                            // Launched on Main because it starts an activity. No ride id is
                            // passed, and the state is empty when there is no tenant.
                            ReportAnIssueActivity.start(
                                context = this@LimousineActivity,
                                items = rideCat,
                                rideId = null,
                                state = tenant?.bookingStatus ?: "",
                                isFilter = false,
                                tenantItem = tenant
                            )
                        }
                    }
                }
            }
        }
    }


    // ------------------------------------------------------------
    // URL Helpers
    // ------------------------------------------------------------

    /**
     * Replace the first '?' with '/{id}?'
     */
    private fun insertIdIntoUrl(url: String, id: String): String {
        // Only the first '?' counts. Example: orders?a=1 with id 7 gives orders/7?a=1. A URL with
        // no '?' is returned as is, without the id.
        val qindex = url.indexOf('?')
        return if (qindex != -1) {
            val beforeQ = url.substring(0, qindex)
            val afterQ = url.substring(qindex)
            "$beforeQ/$id$afterQ"
        } else {
            url
        }
    }

    private fun handleHomeUrl(postData: String?) {
        // A back-to-partner-home event is tracked only when postData is null. The activity closes
        // in both cases.
        if (postData == null) {
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.partnerAppBack,
                TrackingEvent(
                    eventCategory = "home_screen",
                    eventAction = "partnerapp_screen_back"
                )
            )
        }
        finish()
    }

    companion object {
        /**
         * Keys for the launching intent's extras, read in onCreate, setupWebView,
         * resolveInitialUrl, checkManageOrderExtras and navigateBack.
         */
        const val EXTRA_URL = "me.com.bravono.extra.URL"
        const val EXTRA_TITLE = "me.com.bravono.extra.TITLE"

        const val EXTRA_INTERCEPT_URL = "me.com.bravono.extra.INTERCEPT_URL"
        const val EXTRA_PAYMENT_METHODS = "me.com.bravono.extra.PAYMENT_METHODS"
        const val EXTRA_BOOKING_CATEGORY = "me.com.bravono.extra.BOOKING_CATEGORY"
        const val EXTRA_MANAGE_ORDER_URL = "me.com.bravono.extra.MANAGE_ORDER_URL"

        const val EXTRA_MANAGE_ORDER_BOOKING_ID =
            "me.com.bravono.extra.MANAGE_ORDER_BOOKING_ID"
        const val EXTRA_TENANT = "me.com.bravono.extra.TENANT"

    }

    /**
     * Returns the DownloadManager id of the queued request, or null when the download service
     * cannot be obtained.
     */
    private fun enqueueInvoiceDownload(url: String): Long? =
        (getSystemService(DOWNLOAD_SERVICE) as? DownloadManager)?.run {
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                setTitle(translationManager.translate(getString(R.string.str_downloading_your_pdf)))
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The {rideId} placeholder becomes the tenant id, or is removed when there is no
                // tenant.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "Rideshare_Invoice_{rideId}.pdf".replace(
                        "{rideId}",
                        tenant?.id?.toString() ?: ""
                    )
                )
                // Sends the stored auth token as a bearer Authorization header, using an empty
                // token when none is stored.
                addRequestHeader("Authorization", (AppPreferences.getAuthToken() ?: "").toBearerHeader())
                // Both metered and roaming networks are allowed, so the download is not held back
                // on those connections.
                setAllowedOverMetered(true)
                setAllowedOverRoaming(true)
            }
            enqueue(request)
        }
}
