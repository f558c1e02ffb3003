/*
 * Hosts a booking mini app in a WebView and turns its JavaScript events into native payment and
 * exit handling. After each page load, an injected listener forwards same-origin window messages
 * to AndroidBridge. The bridge hands each event to scriptEventFlow on the UI thread, and
 * setupObservers debounces it per event type before handleScriptEvent runs. A "bm.controlShift"
 * event stores its JSON in pendingInvoice, passes amount and currency to BookMeViewModel and opens
 * a Compose payment sheet. When the view model later emits a NotifyMiniApp result, the stored
 * invoice and the payment payload go back to the page through window.onPaymentComplete.
 */
package me.com.bravono.tenants.bookme

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import dialog2.AlertDialog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import android.content.pm.ApplicationInfo
import me.com.bravono.R
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.bravono.tenants.limousine.ui.components.TenantReceiptContact
import me.com.bravono.utils.androidComponents.ToastHelper
import me.com.bravono.v3.extensions.setTransparentSystemBars
import app.geo.paging.TenantHistoryItem
import app.miniapp.model.MiniAppMessage
import ui.bookmepayment.BookMePaymentBottomSheet
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import org.json.JSONObject

/**
 * Builds on BookMeActivityBase, which supplies binding, bookingId, translationManager,
 * sslErrorDialog, requestLocationPermission and the overridden hooks; the hooks here add the
 * bridge, payment and receipt behaviour.
 */
class BookMeActivity : BookMeActivityBase() {

    companion object {
        /**
         * Intent extra keys; onCreate and setupObservers read the history JSON, start URL, tenant,
         * payment method list and from-history flag.
         */
        const val EXTRA_TENANT_HISTORY = "me.com.bravono.extra.TENANT_HISTORY"
        const val EXTRA_URL = "me.com.bravono.extra.URL"
        const val EXTRA_TITLE = "me.com.bravono.extra.TITLE"
        const val EXTRA_PAYMENT_METHODS = "me.com.bravono.extra.PAYMENT_METHODS"
        const val EXTRA_TENANT = "me.com.bravono.extra.TENANT"
        const val EXTRA_FROM_HISTORY = "me.com.bravono.extra.FROM_HISTORY"

    }


    /**
     * Parsed from EXTRA_TENANT_HISTORY in onCreate; null when the extra is missing or not valid
     * JSON, in which case no receipt contact is shown and the invoice file name gets an empty id.
     */
    private var receipt: TenantHistoryItem? = null

    /**
     * Fully qualified class name, returned by getScreenName.
     */
    private val logTag: String? = BookMeActivity::class.java.name

    private val bookMeViewModel: BookMeViewModel by viewModels ()
    /**
     * Filled in onCreate from the parcelable extras, passed to the payment sheet, and reprocessed
     * by the view model on every onResume.
     */
    private var paymentMethods: ArrayList<String> = ArrayList()
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails or blocks; if a newer event arrives
     * before the collector takes the buffered one, the older is dropped, and with no active
     * collector (activity stopped) events are not kept at all.
     */
    private val scriptEventFlow = MutableSharedFlow<Pair<String, String?>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Set while a control-shift event is being shown as a payment sheet; cleared on parse failure
     * or sheet dismissal, so repeats in between are ignored.
     */
    private var controlShiftHandled = false
    /**
     * Last control-shift payload; payment results are ignored until this is set.
     */
    private var pendingInvoice: JSONObject? = null

    /**
     * Shows a processing state, tags the payment screen and tracks an event with a summary built
     * from the view model's metadata, then renders the payment sheet into contentCompose.
     */
    private fun showPaymentMethodsBottomSheet() {
        bookMeViewModel.showProcessing()

        // ── Tracking: partnerapp_screen → tenant_payment_screen ──
        UxCamTracker.tagScreen(ScreenTags.TENANT_PAYMENT_SCREEN)

        // The cast requires metadata to hold a JSONObject; handleScriptEvent sets it just before
        // calling this method.
        val bmParsed = BookingSummaryBuilder(bookMeViewModel.metadata.value as JSONObject)
        val summary = bmParsed.buildSummary()
        EventTracker.trackEvent(
            eventName = CleverTapKeys.EventNames.tenantPaymentScreen,
            params = TrackingEvent(
                eventCategory = "partnerapp_screen",
                eventAction = "tenant_payment_screen",
                entryScreen = "Tenants",
                booking = summary
            )
        )

        // Show payment methods bottom sheet
        binding.contentCompose.visibility = View.VISIBLE
        // setContent replaces whatever the container showed before, so reopening the sheet never
        // stacks copies.
        binding.contentCompose.setContent {
            AppTheme {
                BookMePaymentBottomSheet(
                    paymentMethods = paymentMethods,
                    viewModel = bookMeViewModel,
                    onDismissRequest = {
                        bookMeViewModel.hideLoading()
                        binding.contentCompose.visibility = View.GONE
                        controlShiftHandled = false
                    },
                    onAddNewCardClick = {
                        bookMeViewModel.openAddCard(this@BookMeActivity)
                    },
                    onPayNowClick = {
                        val card = bookMeViewModel.getSelectedCard()
                        if (card != null) {
                            bookMeViewModel.payNow(card)
                        } else {
                            // Without a selected card no payment starts; the user only sees this
                            // toast.
                            ToastHelper.showToast(
                                this@BookMeActivity,
                                getString(R.string.bookme_select_card_first)
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Returns the DownloadManager id, or null when the service cannot be obtained. The file goes
     * to public Downloads with {rideId} replaced by the receipt id, so id 42 gives a name ending
     * in _42.pdf, and no receipt leaves it empty; the stored auth token is sent as a bearer
     * header.
     */
    private fun enqueueInvoiceDownload(url: String): Long? {

        val dm = getSystemService(DOWNLOAD_SERVICE) as? DownloadManager ?: return null

        val req = DownloadManager.Request(Uri.parse(url))
            .setTitle(translationManager.translate(getString(R.string.bookme_download_invoice)))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                "Ridely_Invoice_{rideId}.pdf".replace("{rideId}", receipt?.id?.toString() ?: "")
            )
            .addRequestHeader("Authorization", AppPreferences.getAuthToken().orEmpty().toBearerHeader())
            .setAllowedOverMetered(true).setAllowedOverRoaming(true)

        return dm.enqueue(req)
    }

    /**
     * Queues a bridge event; events are debounced before they are handled.
     */
    private fun emitScriptEvent(type: String, payload: String?) {
        // Runs on the UI thread because the bridge callback wraps this call in runOnUiThread.
        scriptEventFlow.tryEmit(type to payload)
    }


    /**
     * Only NotifyMiniApp is acted on; any other message type falls through the when and does
     * nothing.
     */
    private fun handlePaymentState(data: MiniAppMessage) {
        when (data) {
            is MiniAppMessage.NotifyMiniApp -> {
                // Before any control-shift event there is no invoice, so the result is dropped and
                // loading stays as it was.
                val invoice = pendingInvoice ?: return

                bookMeViewModel.hideLoading()
                bookMeViewModel.setMetadata(invoice)
                val uuid = invoice.optString("uuid")
                val orderRefId = invoice.optString("order_ref_id")
                val type = invoice.optString("type")

                // Builds e.g. {"type":"…","order_ref_id":"…","uuid":"…","payment":…}; optString
                // yields "" for missing keys, so absent fields are sent as empty strings.
                val paymentComplete = JSONObject().apply {
                    put("type", type)
                    put("order_ref_id", orderRefId)
                    put("uuid", uuid)
                    put("payment", data.payload)
                }

                sendPaymentComplete(paymentComplete)
            }
        }
    }
    /**
     * Only marks the view model as saving; called right before the receipt contact is drawn.
     */
    private fun resetPaymentState() {

        bookMeViewModel.setSaving(true)
    }


    /**
     * The JSONObject's string form is spliced into the script as a JavaScript object literal; no
     * result callback is used.
     */
    private fun sendPaymentComplete(paymentComplete: JSONObject) {
        binding.webView.evaluateJavascript(
            "javascript:window.onPaymentComplete($paymentComplete)",
            null
        )
    }


    /* ---------------------------------------------------------------------
     * Handle custom events coming from the JS bridge
     * ------------------------------------------------------------------ */
    private fun handleScriptEvent(type: String, payload: String?) {
        // A null payload becomes an empty object so the JSON parse below still succeeds.
        val safePayload = payload ?: "{}"
        when (type) {
            "bm.controlShift" -> {
                if (controlShiftHandled) return
                controlShiftHandled = true

                val obj = try {
                    JSONObject(safePayload)
                } catch (e: Exception) {
                    Log.e("BookmeEventsLog", "Failed with exception", e)
                    // Clearing the flag on a bad payload lets a later, well-formed control-shift
                    // event open the sheet.
                    controlShiftHandled = false
                    return
                }
                bookMeViewModel.setMetadata(obj)
                this.pendingInvoice = obj

                val isDeltaPayment = obj.optBoolean("is_delta_payment", false)
                bookMeViewModel.setDeltaPayment(isDeltaPayment)

                bookMeViewModel.setPayload(obj)

                val currency: String
                val amount: String

                // Delta payments carry amount and currency at top level, e.g.
                // {"is_delta_payment":true,"amount":"15","currency":"AED"} gives 15/AED; otherwise
                // they come from invoice.total_price and invoice.currency, and a missing invoice
                // object yields empty strings.
                if (isDeltaPayment) {
                    currency = obj.optString("currency") ?: ""
                    amount   = obj.optString("amount") ?: ""
                } else {
                    currency = obj.optJSONObject("invoice")?.optString("currency") ?: ""
                    amount   = obj.optJSONObject("invoice")?.optString("total_price") ?: ""
                }

                this.bookMeViewModel.setAmountAndCurrency(amount, currency)

                // Called last, after metadata is set, because the sheet reads that metadata when
                // building its tracking summary.
                showPaymentMethodsBottomSheet()
            }

            "bm.exitMiniApp" -> {
                // exitHandled is never reset, so at most one exit event is handled per activity
                // instance.
                if (exitHandled) return
                exitHandled = true

                EventTracker.trackEvent(
                    eventName = CleverTapKeys.EventNames.partnerAppBack,
                    params = TrackingEvent(
                        eventCategory = "partnerapp_screen",
                        eventAction = "partnerapp_screen"
                    )
                )

                // A malformed payload is only logged; the activity finishes either way.
                try {
                    JSONObject(safePayload).optString("message")
                } catch (e: Exception) {
                    Log.e("BookmeEventsLog", "Failed with exception", e)
                }
                finish()
            }
        }
    }

    /* ---------------------------------------------------------------------
     * Receipt contact action
     * ------------------------------------------------------------------ */
    private fun showReceiptContact(visible: Boolean) {
        // Does nothing when not opened from history or when no receipt was parsed.
        if (!visible) return
        resetPaymentState()

        receipt?.let { tenantReceipt ->
            binding.actionCompose.setContent {
                AppTheme {
                    TenantReceiptContact(
                        text = tenantReceipt.id.toString(),
                        showTalkToSupport = bookMeViewModel.isBookingFinished(
                            tenantReceipt.date.orEmpty(),
                            tenantReceipt.bookingStatus.orEmpty()
                        ),
                        onEvent = { action ->
                            bookMeViewModel.onAction(action)
                        }
                    )
                }
            }
            binding.actionCompose.visibility = View.VISIBLE
        }
    }

    /* ---------------------------------------------------------------------
     * Overrides
     * ------------------------------------------------------------------ */
    override fun getScreenName() = logTag

    /**
     * Returns an empty string; the page actually shown comes from the EXTRA_URL load in onCreate,
     * which runs after setupWebView.
     */
    override fun resolveInitialUrl(bookingId: String?): String {
        return ""
    }

    override fun setupObservers() {
      super.setupObservers()


        // Every collector below is cancelled when the activity stops and restarted when it starts
        // again, so pending debounced events are dropped on stop.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Collect payment results
                launch {
                    bookMeViewModel.paymentResults.collect { result ->
                        handlePaymentState(result)
                    }
                }

                // Receipt contact visibility
                launch {
                    // Runs on each start as well as in onCreate, so the receipt contact is redrawn
                    // after returning to the screen.
                    showReceiptContact(intent.getBooleanExtra(EXTRA_FROM_HISTORY, false))
                }

                launch {
                    // Null entries are filtered out; each URL starts an invoice download.
                    bookMeViewModel.navigationEvents.filterNotNull().collect { url ->
                        enqueueInvoiceDownload(url)
                    }
                }
                // Script events (debounced)
                launch {
                    // Per-type debounce: a new event cancels the pending job for its type, so two
                    // control-shift events one second apart result in only the second being
                    // handled, 1.5 s after it arrived; events of different types never cancel each
                    // other.
                    val pendingByType = mutableMapOf<String, Job>()
                    scriptEventFlow
                        .collect { (type, payload) ->
                            pendingByType[type]?.cancel()
                            pendingByType[type] = launch {
                                delay(1500)
                                handleScriptEvent(type, payload)
                            }
                        }
                }
                launch {
                    // Null messages are skipped; any other message is shown in the error dialog.
                    bookMeViewModel.cardAddedEvents.collect { message ->
                        message?.let {
                            showPaymentErrorDialog(it)
                        }
                    }
                }
            }
        }
    }

    override fun setupWebChromeClient() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks each page console message as handled, so WebView does not log
            // it itself.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Page geolocation requests are delegated to the shared permission flow with the
                // same origin and callback.
                requestLocationPermission(origin, callback)
            }
        }
    }

    override fun navigateBack() {
        // While the WebView has history, the page handles back through window.goBack if it defines
        // one, else history.back; only with no history left is a back event tracked and the
        // activity finished.
        if (binding.webView.canGoBack()) {
            val js = """
            if (typeof window.goBack === 'function') {
                window.goBack();
            } else {
                window.history.back();
            }
        """.trimIndent()
            binding.webView.evaluateJavascript(js, null)
        } else {
            EventTracker.trackEvent(
                eventName = CleverTapKeys.EventNames.partnerAppBack,
                params = TrackingEvent(
                    eventCategory = "partnerapp_screen",
                    eventAction = "partnerapp_screen"
                )
            )
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility", "JavascriptInterface")
    override fun setupWebView() {
        configureWebSettings()

        // Native bridge that emits events into the activity
        val bridge = BookmeEventBridge { type, payload ->
            runOnUiThread { emitScriptEvent(type, payload) }
        }
        // The name must match the AndroidBridge object used by the script injected in
        // onPageLoadFinished.
        binding.webView.addJavascriptInterface(bridge, "AndroidBridge")

        configureWebSettings()
        binding.webView.loadUrl(resolveInitialUrl(bookingId))
        setupWebChromeClient()
    }

    override fun configureWebSettings() {
        super.configureWebSettings()
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.domStorageEnabled = true

        // Remote WebView debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    /**
     * Injected after every page load; messages whose origin differs from the page's own are
     * ignored, and event.data is passed to onHandleEvent unchanged.
     */
    override fun onPageLoadFinished(view: WebView, url: String?) {
        // Forward window messages from the page's own origin to the Android bridge.
        binding.webView.evaluateJavascript(
            """
        (function() {
            window.addEventListener('message', function(event) {
                 if (event.origin !== window.location.origin) {
                     return;
                 }
                 AndroidBridge.onHandleEvent(event.data);
            });
        })();
        """.trimIndent(), null
        )

        super.onPageLoadFinished(view, url)
    }


    /* ---------------------------------------------------------------------
     * Lifecycle
     * ------------------------------------------------------------------ */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)




        // runCatching turns malformed JSON or a Gson error into a null receipt instead of a crash.
        receipt = runCatching {
            intent?.getStringExtra(EXTRA_TENANT_HISTORY)
                ?.let { json -> Gson().fromJson(json, TenantHistoryItem::class.java) }
        }.getOrNull()
        setupWebView()

        // Loaded after setupWebView so it replaces the empty initial load; a fixed fallback URL is
        // used when the extra is missing.
        binding.webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "https://www.ridely.example/")

        bookMeViewModel.setTenant(intent.getParcelableExtra<Tenant>(EXTRA_TENANT))
        paymentMethods = bookMeViewModel.toPaymentMethodNames(
            intent.getParcelableArrayListExtra(EXTRA_PAYMENT_METHODS)
                ?: arrayListOf()
        )

        // Started only after receipt and paymentMethods are set, since the started collectors read
        // both.
        setupObservers()

        showReceiptContact(intent.getBooleanExtra(EXTRA_FROM_HISTORY, false))

        // Always enabled, so system back always goes through navigateBack.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                   navigateBack()
                }
            }
        )
    }

    override fun onDestroy() {
        // Dismissed before teardown so the dialog window does not outlive the activity.
        sslErrorDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        // Runs on each resume, so the list is re-evaluated after returning from screens such as
        // add-card.
        bookMeViewModel.processPaymentMethods(paymentMethods)
        super.onResume()
    }

    /**
     * Set by the first exit event and never cleared.
     */
    private var exitHandled = false

    /**
     * Draws the error dialog into headerCompose; pressing OK clears that content and hides the
     * container again.
     */
    private fun showPaymentErrorDialog(message: String) {
        binding.headerCompose.visibility = View.VISIBLE
        binding.headerCompose.setContent {
            AppTheme {
                AlertDialog(
                    title = stringResource(R.string.something_went_wrong),
                    description = AnnotatedString(message),
                    buttonText = stringResource(R.string.ok),
                    onClick = {
                        binding.headerCompose.setContent {}
                        binding.headerCompose.visibility = View.GONE
                    }
                )
            }
        }
    }
}
