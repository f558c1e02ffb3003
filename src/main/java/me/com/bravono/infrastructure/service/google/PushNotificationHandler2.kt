/*
 * Turns an incoming push data map into a notification, plus side effects such as inbox rows,
 * events, preferences and analytics. onPushReceived converts the map to a Bundle and records any
 * campaign id. It then takes at most one route, tested in fixed order: deep link, external URL
 * redirect, login OTP marker, CleverTap campaign, or a server push identified by its key field.
 * CleverTap routes read title and body from nt and nm, while server routes read them from the
 * message field, which may hold NotPayload JSON. handlePushPayload dispatches on the key to
 * builder methods that return the Intent the notification opens, and several of them post
 * EventDispatcher events or write preferences and inbox rows before it is shown. The object keeps
 * no mutable state of its own; shared state lives in the repositories, preferences and managers it
 * calls.
 */
package me.com.bravono.infrastructure.service.google

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.dto.NotificationHolder
import inboxevent.InboxReadEvent
import events.EventDispatcher
import app.belnefen.BelnefenPushData
import app.ride.event.DriverAcceptOfferEvent
import app.ride.event.ReOfferEvent
import app.ride.event.RideFinished
import app.velverel.RideHailingRequest
import subscription.SubscriptionRepository
import com.clevertap.android.sdk.CleverTapAPI
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import helpcenter.ZendeskPushData
import java.lang.reflect.Type
import java.util.Calendar
import java.util.UUID
import me.com.bravono.R
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.infrastructure.service.utils.NotificationHelper
import me.com.bravono.models.NotPayload
import me.com.bravono.models.Receipt
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.onboarding.ui.splash.SplashActivity
import me.com.bravono.v2.ui.inbox.activity.InboxActivity
import me.com.bravono.v2.ui.inbox.database.CleverTapDto
import me.com.bravono.v2.ui.inbox.database.InboxEntity
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.helpcenter.data.models.PostZendeskId
import me.com.bravono.v3.helpcenter.data.repositories.ChatPrefs
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterStartDestination
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.onboarding.ui.OnboardingActivity
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileRoute

/**
 * Handles incoming push notifications
 */
object PushNotificationHandler2 {
    /**
     * Asks the CleverTap SDK whether the bundle is one of its own pushes; used both for routing
     * and for choosing the title source and channel.
     */
    private fun isCleverTapPayload(bundle: Bundle): Boolean  =
        CleverTapAPI.getNotificationInfo(bundle).fromCleverTap
    /**
     * Subscription-max links never count, so those campaigns can reach the CleverTap branch
     * instead. Otherwise wzrk_dl, or deep_link when wzrk_dl is absent, must be non-blank. A
     * present but blank wzrk_dl hides any deep_link value.
     */
    private fun hasDeepLink(map: Map<String, String>): Boolean =
    !isSubscriptionMaxDeepLink(map) &&
            !(map["wzrk_dl"] ?: map["deep_link"]).isNullOrBlank()
    /**
     * Requires type equal to redirect_external and a url key to be present; the url value itself
     * is not checked here.
     */
    private fun isRedirectExternal(map: Map<String, String>): Boolean =
        map.containsKey(TYPE) && map[TYPE] == REDIRECT_EXTERNAL && map.containsKey(URL)
    /**
     * Field names read from server push maps; the value under KEY drives the routing in
     * handlePushPayload.
     */
    private val MESSAGE = "message"
    private val BELNEFEN_TRANSACTION_GROUP = "tenants"
    private val PUSH_SUBSCRIPTION_RENEW_SUCCESS = "UserSubscriptionRenewSuccess"
    private val USER_SUBSCRIPTION_RENEW_FAILURE = "UserSubscriptionRenewFailure"
    private val PUSH_NEW_ANDROID_VERSION_AVAILABLE = "PushNewAndroidVersionAvailable"
    private val EXTRA = "extra"
    private val KEY = "key"  // the key of the push data
    private val URL = "url"
    private val TYPE = "type"
    private val TRACKING_ID = "trackingId"

    /**
     * Public names used to read campaign fields; the two voucher names are also MainActivity
     * extras, and VOUCHER_ID is filled from wzrk_id rather than from a voucher_id field.
     */
    const val VOUCHER_ID = "voucher_id"
    const val VOUCHER_CODE = "voucher_code"
    const val TITLE_EN = "titleEN"
    const val TITLE_AR = "titleAR"
    const val MESSAGE_EN = "messageEN"
    const val MESSAGE_AR = "messageAR"
    const val VISIBILITY = "visibility"
    const val AUTO_APPLY = "autoApply"

    /**
     * Values of the key or type field that select the chat, OTP and redirect routes.
     */
    const val JS_CHAT_MESSAGE = "JS_CHAT_MESSAGE"
    const val JC_LOGIN_OTP = "jc_login_otp"
    const val REDIRECT_EXTERNAL = "redirect_external"
    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms; the Long literal keeps the product from
     * overflowing Int.
     */
    private val THIRTY_DAYS_MS = 30L * 24 * 60 * 60 * 1000
    /**
     * Values of the key field, each matched exactly in handlePushPayload.
     */
    private val EARN_SUCCESS_TITLE: String = "PushBelnefenEarnTransactionSuccessTitle"
    private val EARN_FAILURE_TITLE: String = "PushBelnefenEarnTransactionFailureTitle"
    private val ORDER_ID = "order_id"
    private val PUSH_ORDER_DRIVER_PICKED = "PushOrderDriverPicked"
    private val PUSH_ORDER_DRIVER_ACCEPT_OFFER = "PushOrderDriverAcceptOffer"
    private val PUSH_ORDER_REDISPATCH_USER_MESSAGE = "PushOrderCanceledAndReDispatchForUserMessage"
    private val PUSH_ORDER_NO_SHOW_USER_MESSAGE = "PushOrderCanceledUserNoShowForUserMessage"
    private val PUSH_DRIVER_ACCEPT_OFFER = "PushDriverAcceptOffer"
    private val PUSH_RIDE_REDISPATCH_USER_MESSAGE = "PushRideCanceledAndReDispatchForUserMessage"
    private val PUSH_RIDE_NO_SHOW_USER_MESSAGE = "PushRideCanceledUserNoShowForUserMessage"
    private val PUSH_TAXI_ARRIVED_MESSAGE = "PushTaxiArrivedCommandMessage"
    private val PUSH_RIDE_CANCELLED_USER_MESSAGE = "PushRideCancelledForUserMessage"
    private val PUSH_DRIVER_CLOSE_PREPARE_TO_BOARD = "PushDriverIsClosePrepareToBoard"
    private val PUSH_ORDER_DRIVER_CLOSE_PREPARE_TO_BOARD = "PushOrderDriverIsClosePrepareToBoard"
    private val PUSH_PAYMENT_CONFIRMATION = "PushPaymentConfirmation"
    private val PUSH_OUT_OF_BAND_PAYMENT_CONFIRMATION = "PushOutOfBandPaymentConfirmation"
    const val DEFAULT_TIMEOUT_MS = 3000
    /**
     * Compared against the campaign id length in trackCampaign.
     */
    const val ZERO = 0

    /**
     * Handle the push received
     * @param application - android application
     * @param notificationPayload - data of the push
     */
    fun onPushReceived(application: Application, notificationPayload: Map<String, String>) {
        // The Bundle form is needed by the CleverTap check and is forwarded as notification data;
        // every map value is copied as a string extra.
        val bundle = notificationPayload.toBundle()
        // Runs for every push before routing, so a campaign id is tracked even when no
        // notification follows.
        trackCampaign(bundle)
        // Order matters: a CleverTap push carrying a deep link is shown here and never reaches
        // handleCleverTapPush, so it is not saved to the inbox. The subscription-max link is
        // excluded by hasDeepLink, which lets it reach the CleverTap branch.
        if (hasDeepLink(notificationPayload)) {
            showDeepLinkNotification(application, bundle, notificationPayload)
        } else if (isRedirectExternal(notificationPayload)) {
            // Open URL in browser or other App
            showRedirectNotification(application, bundle, notificationPayload)
        } else if (isLoginOtp(notificationPayload)) {
            // An OTP push only records a marker in NotificationHolder; no notification is shown.
            trackLoginOtp()
        } else if (isCleverTapPayload(bundle)) {
            handleCleverTapPush(application, bundle, notificationPayload)
        } else if (hasNonOtpKey(notificationPayload)) {
            // Reached only when a key is present and is not the OTP key; a map with no key and no
            // CleverTap origin is ignored.
            handlePushPayload(application, notificationPayload)
        }
    }

    /**
     * Stores the login OTP key as the current notification data
     */
    private fun trackLoginOtp() {
        NotificationHolder.setNotificationData(JC_LOGIN_OTP)
    }

    /**
     * True only when the key field matches jc_login_otp exactly, case included.
     */
    private fun isLoginOtp(notificationPayload: Map<String, String>): Boolean =
        notificationPayload.containsKey(KEY) && notificationPayload[KEY] == JC_LOGIN_OTP

    /**
     * Open Campaign Url in browser or other Apps
     */
    private fun showRedirectNotification(application: Context,
                                         bundle: Bundle,
                                         notificationPayload: Map<String, String>) {
        // A CleverTap redirect is also stored in the inbox; a server redirect is only shown.
        if (isCleverTapPayload(bundle)) {
            // notification from CleverTap
            val body = notificationPayload["nm"] ?: ""
            // Missing nt or nm fall back to empty strings, not to the default push title.
            val title = notificationPayload["nt"] ?: ""
            showUrlNotification(application, title, body, "ct-zalnevia", notificationPayload)
            // Save the campaign to the inbox
            saveUrlCampaignToInbox(application, getCustomerName(), notificationPayload)
        } else {
            // notification's title/message from the message node
            var body: String? = notificationPayload[MESSAGE] ?: ""
            // Defaults used when message is not NotPayload JSON: the raw message as body and the
            // app's push_title string as title.
            var title: String? = application.getString(R.string.push_title)
            try { // message may be a NotPayload JSON
                // Any parse or property-access failure is swallowed and the defaults remain; on
                // success both body and title are replaced with the payload's values.
                val payload = Gson().fromJson(body, NotPayload::class.java)
                body = payload.bodyValue
                title = payload.titleValue
            } catch (ignore: Throwable) {
            }
            showUrlNotification(application, title, body, "EASYAPP_NOTIFICATION_CHANNAL", notificationPayload)
        }
    }

    /**
     * Deep link option payload is subscription max
     */
    private fun isSubscriptionMaxDeepLink(notificationPayload: Map<String, String>):Boolean =
        notificationPayload["wzrk_dl"] == "zalnevia-max-subscription"

    /**
     * Show deep link push notification
     */
    private fun showDeepLinkNotification(application: Context,
                                         bundle: Bundle,
                                         notificationPayload: Map<String, String>) {
        // A random UUID hash gives each deep-link notification its own id, so a later push does
        // not share an earlier one's id.
        val id = UUID.randomUUID().toString().hashCode()
        // wzrk_dl wins when both fields are present, which is the same choice hasDeepLink made, so
        // the value picked here is the non-blank one it found.
        val deepLink = notificationPayload["wzrk_dl"] ?: notificationPayload["deep_link"]
        // The link is delivered to SplashActivity as an ACTION_VIEW data URI; CLEAR_TASK replaces
        // any existing task, so the app starts again from the splash screen.
        val intent = Intent(application, SplashActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(deepLink ?: "")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // CleverTap pushes use nt/nm and the ct-zalnevia channel; other pushes parse the message
        // field in the same way as showRedirectNotification.
        if (isCleverTapPayload(bundle)) {
            val body = notificationPayload["nm"] ?: ""
            val title = notificationPayload["nt"] ?: ""
            NotificationHelper.showIntentNotification(application, intent, id, title, body, "ct-zalnevia")
        } else {
            var body: String? = notificationPayload[MESSAGE] ?: ""
            var title: String? = application.getString(R.string.push_title)
            try {
                val payload = Gson().fromJson(body, NotPayload::class.java)
                body = payload.bodyValue
                title = payload.titleValue
            } catch (ignore: Throwable) {
            }
            NotificationHelper.showIntentNotification(application, intent, id, title, body, "EASYAPP_NOTIFICATION_CHANNAL")
        }
    }

    /**
     * Handle payload as a CleverTap push
     */
    private fun handleCleverTapPush(application: Context,
                                    bundle: Bundle,
                                    notificationPayload: Map<String, String>) {
        // An empty map shows nothing and saves nothing.
        if (notificationPayload.isNotEmpty()) {
            // The inbox save below runs whether or not showPushNotification returned early without
            // showing anything.
            showPushNotification(application, bundle, notificationPayload)
            // Subscription-max campaigns are never stored in the inbox (nor shown to subscribers).
            if (!isSubscriptionMaxDeepLink(notificationPayload)) {
                saveCampaignToInbox(application, getCustomerName(), notificationPayload)
            }
        }
    }

    /**
     * Show a CleverTap push that opens the screen selected by the payload
     */
    private fun showPushNotification(context: Context,
                                     bundle: Bundle,
                                     notificationPayload: Map<String, String>) {
        // Either value may be null; both are passed on unchanged.
        val body = notificationPayload["nm"]
        val title = notificationPayload["nt"]
        val updateProfile = notificationPayload["update_profile"]
        val intent: Intent?
        if (isSupportInboxRequest(notificationPayload)) {
            intent = Intent(context, HelpCenterV3Activity::class.java)
        } else if (isSubscriptionMaxDeepLink(notificationPayload)) {
            // Only users without an active, unexpired subscription are sent to the subscription
            // screen and counted in analytics; subscribed users get no notification.
            if (SubscriptionRepository.subscriptionState.isSubscribed &&
                !SubscriptionRepository.subscriptionState.isExpired) {
                return
            } else {
                intent = Intent(context, SubscriptionActivity::class.java)
                trackSubscriptionFromPush()
            }
        } else if (updateProfile != null) {
            // Only "email" and "phone" have dedicated screens; any other update_profile value
            // opens the profile's default screen.
            if (updateProfile == "email") {
                intent = Intent(context, UserProfileActivity::class.java).apply {
                    putExtra("START_DEST", UserProfileRoute.EditEmail.route)
                }
            } else if (updateProfile == "phone") {
                // A phone update goes through onboarding's phone entry step with back navigation
                // allowed, marked as coming from the profile, and carrying the UPDATE_PHONE_NUMBER
                // session action.
                intent = Intent(context, OnboardingActivity::class.java).apply {
                    putExtra("allowBackButton", true)
                    putExtra("is_from_user_profile", true)
                    putExtra(
                        "startDestination",
                        me.com.bravono.v3.onboarding.navigation.NavigationItem.EnterPhoneNumber.path
                    )
                    putExtra("zalnevia_session_action", SessionAction.UPDATE_PHONE_NUMBER.action)
                }
            } else {
                intent = Intent(context, UserProfileActivity::class.java)
            }
        } else {
            // Default target is MainActivity at destination selection, carrying wzrk_id as the
            // voucher id, the voucher code and the whole CleverTap bundle; SINGLE_TOP reuses an
            // instance already on top.
            intent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("pushData", "me.com.bravono.v2.ui.inbox.activity.InboxActivity")
                putExtra(VOUCHER_ID, notificationPayload["wzrk_id"])
                putExtra(VOUCHER_CODE, notificationPayload[VOUCHER_CODE])
                putExtra("startDestination", NavigationItem.DestinationSelection.path)
                putExtra("clevertap_push_data", bundle)
            }
        }
        // A random request code keeps each PendingIntent distinct, so a later push does not get
        // back one created with an earlier push's extras.
        val requestCode = UUID.randomUUID().toString().hashCode()
        // From Android 12 a mutability flag is mandatory, so FLAG_IMMUTABLE is passed there; older
        // versions get no flags. Every path that reaches this line has assigned intent, so the !!
        // never throws.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getActivity(context, requestCode, intent!!, PendingIntent.FLAG_IMMUTABLE)
        else
            PendingIntent.getActivity(context, requestCode, intent!!, 0)
        NotificationHelper.showPendingIntentNotification(context, pendingIntent, bundle, requestCode, title, body, "ct-zalnevia")
    }

    /**
     * Track the subscription screen opened from a push notification
     */
    private fun trackSubscriptionFromPush() {
        // Logs the subscription screen with push_notification as its source; called only when the
        // subscription screen is the chosen target.
        AnalyticsTracker.getInstance().trackSubscriptionScreen("Push Notification", null, null, "push_notification")
    }

    /**
     * Handles a push payload identified by its key
     */
    private fun handlePushPayload(application: Context, notificationPayload: Map<String, String>) {
        // Default target kept when no branch replaces it: a bare ACTION_MAIN intent.
        var intent = Intent(Intent.ACTION_MAIN)
        val key = notificationPayload[KEY]
        val url = notificationPayload[URL]
        val extra = notificationPayload[EXTRA]
        var message = notificationPayload[MESSAGE]
        val trackingId = notificationPayload[TRACKING_ID]

        var title: String? = null
        // Key hash plus the low 32 bits of the current time; the Int sum may wrap. Example: a hash
        // of 100 and a time part of 5000 give id 5100, so two pushes with the same key a
        // millisecond apart still get different ids.
        val id = key.hashCode() + System.currentTimeMillis().toInt()
        // Stays false unless the support branch finds that the push is for the ticket already open
        // in chat; true suppresses the notification.
        var isSameMongoId = false
        try {
            // On success message becomes the NotPayload body, so isChatMessage, containsOrderId
            // and the inbox save all see that body, not the raw JSON.
            val payload = Gson().fromJson(message, NotPayload::class.java)
            message = payload.bodyValue
            title = payload.titleValue
        } catch (ignore: Throwable) {
        }
        // Branches are tested in order and only the first match runs; unmatched keys, the app
        // update key among them, fall to the support branch.
        if (isChatMessage(key, message)) {
            // A chat push shows a chat notification built from the receipt in extra; the
            // notification step after the chain still runs afterwards with the ACTION_MAIN intent.
            showReceiptNotification(application, extra, title ?: "", message)
        } else if (isDriverEvent(key)) {
            intent = buildMainIntentForRide(application)
            // Only the plain accept-offer key posts the event, carrying the current ride id; the
            // order accept-offer key does not.
            if (key == PUSH_DRIVER_ACCEPT_OFFER) EventDispatcher.getDefault().post(DriverAcceptOfferEvent(getSessionToken()))
        } else if (isPaymentEvent(key)) {
            // The receipt JSON comes from extra, not from message.
            intent = buildPaymentIntent(application, extra, key)
        } else if (containsOrderId(message)) {
            // The resulting intent has no component; only its extras are set.
            intent = buildMessageIntent(message, url)
        } else if (isReDispatchCancel(key)) {
            // Re-dispatch posts a ReOfferEvent and leaves the ACTION_MAIN intent for the
            // notification.
            EventDispatcher.getDefault().post(ReOfferEvent())
        } else if (isUserNoShowCancel(key)) {
            intent = buildMainIntent(application)
        } else if (isSubscriptionRenewal(key)) {
            intent = buildSubscriptionIntent(application)
        } else if (isTenantsKey(key)) {
            intent = buildSplashIntent(application)
        } else if (isEarnSuccess(key)) {
            intent = buildRideHistoryIntent(application, extra)
        } else if (isEarnFailure(key)) {
            intent = buildRideRequestIntent(application)
        } else {
            // Support request
            val userId = getCustomerName()
            // Without a customer id nothing is saved and the ACTION_MAIN notification is shown.
            if (userId != null) {
                saveInboxMessage(application, userId, message, trackingId)
                // A null help-center intent returns before any notification is shown, though the
                // inbox row has already been saved.
                intent = buildHelpCenterIntent(application, extra, key) ?: return
                // Compares the ticket id of the chat currently open with the ticket id placed in
                // the built intent.
                isSameMongoId =
                    ChatPrefs.getCurrentMongoId(application) == intent.getStringExtra("mongo_id")
            }
        }
        if (!isSameMongoId) {
            // The update key uses a dedicated update notification and ignores the built intent.
            if (key == PUSH_NEW_ANDROID_VERSION_AVAILABLE) {
                NotificationHelper.showUpdateNotification(application, id, title, message)
            } else {
                // A null channel is passed here, unlike the campaign paths, which name theirs.
                NotificationHelper.showIntentNotification(application, intent, id, title, message, null)
            }
        }

    }

    /**
     * The notification id is the hash of the type value, so every call with the same type uses the
     * same id; requireNotNull throws if type is absent, which isRedirectExternal has ruled out on
     * the redirect path. The URL opens through ACTION_VIEW in a new task, so any app that handles
     * its scheme can receive it.
     */
    private fun showUrlNotification(context: Context, title: String?, message: String?, channel: String, notificationPayload: Map<String, String>) {
        val id = requireNotNull(notificationPayload[TYPE]).hashCode()
        val uri = Uri.parse(notificationPayload[URL])
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            data = uri
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        NotificationHelper.showIntentNotification(context, intent, id, title, message, channel)
    }

    /**
     * Plain substring search for order_id anywhere in the message; a null message gives false.
     */
    private fun containsOrderId(message: String?): Boolean {
        return message?.contains(ORDER_ID) ?: false
    }

    /**
     * Both confirmation keys match here; only PUSH_PAYMENT_CONFIRMATION later marks the saved
     * receipt as visible.
     */
    private fun isPaymentEvent(key: String?): Boolean {
        return key == PUSH_OUT_OF_BAND_PAYMENT_CONFIRMATION || key == PUSH_PAYMENT_CONFIRMATION
    }

    /**
     * Exact, case-sensitive comparisons; a null key matches none of them.
     */
    private fun isEarnSuccess(key: String?): Boolean = key == EARN_SUCCESS_TITLE
    private fun isEarnFailure(key: String?): Boolean = key == EARN_FAILURE_TITLE
    private fun isTenantsKey(key: String?): Boolean = key == BELNEFEN_TRANSACTION_GROUP

    /**
     * True only when support_inbox is the string "true"; saveCampaignToInbox skips such campaigns.
     */
    private fun isSupportInboxEnabled(notificationPayload: Map<String, String>): Boolean =
        notificationPayload["support_inbox"] != null &&
                notificationPayload.containsKey("support_inbox") &&
                notificationPayload["support_inbox"] == "true"

    /**
     * Checks for the value "1", not the "true" tested by isSupportInboxEnabled, so the two flags
     * act independently.
     */
    private fun isSupportInboxRequest(notificationPayload: Map<String, String>): Boolean =
        notificationPayload.containsKey("support_inbox") && notificationPayload["support_inbox"] == "1"

    /**
     * Returns the active ride id from ActiveRideManager; used in DriverAcceptOfferEvent and as the
     * rideId extra.
     */
    private fun getSessionToken(): String? =
        ActiveRideManager.getInstance().getRideId()

    /**
     * Result of ActiveRideManager's hasMultipleRides; both main-intent builders branch on it.
     */
    private fun isLoggedIn(): Boolean = ActiveRideManager.getInstance().hasMultipleRides()

    /**
     * Seven ride and order keys share one route to the post-acceptance screen, the ride-cancelled
     * key among them.
     */
    private fun isDriverEvent(key: String?): Boolean {
        return key == PUSH_DRIVER_ACCEPT_OFFER
                || key == PUSH_ORDER_DRIVER_ACCEPT_OFFER
                || key == PUSH_TAXI_ARRIVED_MESSAGE
                || key == PUSH_ORDER_DRIVER_PICKED
                || key == PUSH_ORDER_DRIVER_CLOSE_PREPARE_TO_BOARD
                || key == PUSH_DRIVER_CLOSE_PREPARE_TO_BOARD
                || key == PUSH_RIDE_CANCELLED_USER_MESSAGE
    }

    /**
     * When isLoggedIn() is false an empty Intent with no component or extras is returned; a
     * missing ride id becomes an empty string extra.
     */
    private fun buildMainIntentForRide(application: Context): Intent {
        val rideId = getSessionToken() ?: ""
        val isLoggedIn = isLoggedIn()
        return if (isLoggedIn)
            Intent(application, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("rideId", rideId)
                putExtra("startDestination", NavigationItem.PostAcceptance.path)
            }
        else
            Intent()
    }

    /**
     * A chat key with a null or empty message is not treated as chat and goes on through the
     * remaining checks.
     */
    private fun isChatMessage(key: String?, message: String?): Boolean {
        return key == JS_CHAT_MESSAGE && !message.isNullOrEmpty()
    }

    /**
     * Case-insensitive; a null key never matches.
     */
    private fun isUserNoShowCancel(key: String?): Boolean {
        return key.equals(PUSH_RIDE_NO_SHOW_USER_MESSAGE, true) || key.equals(PUSH_ORDER_NO_SHOW_USER_MESSAGE, true)
    }

    private fun isReDispatchCancel(key: String?): Boolean =
        key.equals(PUSH_RIDE_REDISPATCH_USER_MESSAGE, true) ||
                key.equals(PUSH_ORDER_REDISPATCH_USER_MESSAGE, true)



    /**
     * Records the receipt JSON, the current time and its visibility, which is true only for the
     * in-app payment confirmation.
     */
    private fun savePaymentState(isConfirmation: Boolean, receiptMessage: String?) {
        AppPreferences.setLastReceipt(receiptMessage)
        AppPreferences.setLastReceiptTimeNow()
        AppPreferences.setLastReceiptVisible(isConfirmation)
    }

    /**
     * When the JSON yields no receipt, nothing is persisted or posted and an empty Intent is
     * returned. On success the steps run in order: analytics upload, preference writes, a
     * RideFinished(true) event, then a ride-details intent in a fresh task.
     */
    private fun buildPaymentIntent(application: Context, message: String?, key: String?): Intent {
        val receipt = try {
            GsonUtils.fromJsonClass(message, Receipt::class.java)
        } catch (e: Throwable) {
            null
        }
        val isConfirmation = PUSH_PAYMENT_CONFIRMATION == key
        if (receipt != null) {
            persistReceipt(receipt)
            savePaymentState(isConfirmation, message)
            EventDispatcher.getDefault().post(RideFinished(true))
            val rideId = receipt.rideId
            return Intent(application, RideHistoryActivity::class.java).apply {
                putExtra("from_push", true)
                putExtra("rideId", rideId)
                putExtra("start_destination", Screen.RideDetails.route)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        } else {
            return Intent()
        }
    }

    /**
     * SINGLE_TOP reuses an instance already at the top instead of stacking another.
     */
    private fun buildRideRequestIntent(application: Context) =
        Intent(application, RideRequestFlowActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

    /**
     * A remote config flag decides the target. When it is on, extra is parsed as Zendesk data, the
     * ticket's unread count is increased and a PostZendeskId event is posted before the chat
     * intent is built. When it is off, the inbox screen opens with no parsing.
     */
    private fun buildHelpCenterIntent(application: Context, extra: String?, key: String?): Intent? {
        if (RemoteConfigProvider.isHelpCenterCitiesEnabled()) {
            return try {
                val pushData = Gson().fromJson(extra, ZendeskPushData::class.java)
                ChatPrefs.incrementUnreadCount(application, pushData.ticketId)
                EventDispatcher.getDefault().post(
                    PostZendeskId(
                        zendesk_id = pushData.zendeskId,
                        mongo_id = pushData.ticketId,
                        status = pushData.status,
                        agentReplies = pushData.agentReply,
                        key = key
                    )
                )
                Intent(application, HelpCenterV3Activity::class.java)
                    .apply {
                        putExtra("zendesk_id", pushData.zendeskId)
                        putExtra("mongo_id", pushData.ticketId)
                        putExtra("start_destination", HelpCenterStartDestination.SupportChatScreen.name)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
            } catch (e: Exception) {
                // Any exception, including one from a null extra, yields null, which makes
                // handlePushPayload return without a notification.
                e.printStackTrace()
                null
            }
        } else {
            return Intent(application, InboxActivity::class.java)
        }
    }

    private fun buildSplashIntent(application: Context) =
        Intent(application, SplashActivity::class.java)

    /**
     * A logged-in customer goes to subscription management; otherwise the app starts from the
     * splash screen.
     */
    private fun buildSubscriptionIntent(application: Context): Intent {
        return if (getCustomerName() != null) {
            Intent(application, ManageSubscriptionActivity::class.java)
        } else buildSplashIntent(application)
    }

    /**
     * Renewal success and failure share the same target.
     */
    private fun isSubscriptionRenewal(key: String?): Boolean {
        return key == PUSH_SUBSCRIPTION_RENEW_SUCCESS || key == USER_SUBSCRIPTION_RENEW_FAILURE
    }

    /**
     * Subclassing TypeToken keeps RideHailingRequest's type at runtime, so Gson can read it
     * through .type.
     */
    private class PersistedDataTypeToken : TypeToken<RideHailingRequest>()

    /**
     * Build the ride history intent for a Belnefen push
     * @param application - android application
     * @param json - data
     * @return - intent
     */
    private fun buildRideHistoryIntent(application: Context, json: String?): Intent {
        /**
         * Belnefen data is read from the extra field; a parse failure leaves it null.
         */
        val pushData = try {
            GsonUtils.fromJsonClass(json, BelnefenPushData::class.java)
        } catch (e: Throwable) {
            null
        }
        /**
         * A ride id opens that ride's details in a fresh task; otherwise the plain history screen
         * opens with no flags.
         */
        pushData?.rideIdValue?.let { rideId ->
            return Intent(application, RideHistoryActivity::class.java).apply {
                putExtra("from_push", true)
                putExtra("rideId", rideId)
                putExtra("start_destination", Screen.RideDetails.route)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        return Intent(application, RideHistoryActivity::class.java)
    }

    /**
     * Copies every entry as a string extra; the map type rules out null values.
     */
    private fun Map<String, String>.toBundle(): Bundle {
        val bundle = Bundle()
        forEach {
            bundle.putString(it.key, it.value)
        }
        return bundle
    }

    /**
     * The key must be present and must differ from the OTP key.
     */
    private fun hasNonOtpKey(notificationPayload: Map<String, String>): Boolean {
        return notificationPayload[KEY] != null && notificationPayload[KEY] != JC_LOGIN_OTP
    }

    /**
     * A receipt is uploaded only together with the ride request stored under KEY_DATA_PERSIST; an
     * unreadable or absent request skips the upload without error.
     */
    private fun persistReceipt(receipt: Receipt) {
        val json = PreferenceStore.getValueOrDefault("KEY_DATA_PERSIST", "")
        val tokenType: Type = PersistedDataTypeToken().type
        val persistedData = try {
            GsonUtils.fromJsonType<RideHailingRequest>(json, tokenType)
        } catch (e: Throwable) {
            null
        }
        if (persistedData != null) {
            AnalyticsTracker.getInstance().uploadReceipt(receipt, persistedData)
        }
    }

    /**
     * Track campaign a notification is opened
     */
    private fun trackCampaign(bundle: Bundle) {
        // A missing id becomes empty and is not tracked.
        val campaignId = bundle.getString("campaign_identifier") ?: ""
        when (campaignId.length > ZERO) {
            true -> {
                AnalyticsTracker.getInstance().trackSupportOpened(campaignId)
            }

        }
    }

    /**
     * Returns an absolute time in ms, and expiry is read as seconds added to ts: ts 1,000,000 with
     * expiry "3600" gives 1,000,000 + 3,600,000 = 4,600,000. With neither field present, or with
     * expiry that is not a number, the result is ts plus thirty days (2,592,000,000 ms).
     */
    private fun computeExpiry(ts: Long, data: Map<String, String>): Long {
        var duration = THIRTY_DAYS_MS
        try {
            val ttl = data["wzrk_ttl"]
            val expiry = data["expiry"]
            if (expiry != null) {
                duration = expiry.toLong() * 1000L
            } else if (ttl != null) {
                return ttl.toLong() * 1000L
            }
        } catch (e: NumberFormatException) {
        }
        return ts + duration
    }

    /**
     * Saving needs, in order, a non-empty user id, support_inbox not equal to "true" and a
     * non-empty wzrk_id; failing any one returns without writing.
     */
    private fun saveCampaignToInbox(application: Context,
                                    userId: String?,
                                    notificationPayload: Map<String, String>) {
        val campaignId = notificationPayload["campaign_identifier"] ?: ""
        if (userId.isNullOrEmpty()) {
            return
        }
        if (isSupportInboxEnabled(notificationPayload)) {
            return
        }
        // The receive time serves both as the row timestamp and as the base for expiry.
        val ts = Calendar.getInstance().timeInMillis
        val expiryDate = computeExpiry(ts, notificationPayload)
        val wzrkId = notificationPayload["wzrk_id"]
        when (wzrkId.isNullOrEmpty()) {
            true -> return
            false -> {

                val accountBalance = notificationPayload["nm"]
                val title = notificationPayload["nt"]
                // Type 2 marks a campaign that carries wzrk_bp data, which is also stored as
                // ratingData; otherwise the type is 1.
                val type = when (notificationPayload["wzrk_bp"]) {
                    null -> 1
                    else -> 2
                }
                val ratingData = notificationPayload["wzrk_bp"]
                val deepLink = notificationPayload["wzrk_dl"] ?: ""

                // Voucher Campaign
                val voucherCode = notificationPayload[VOUCHER_CODE] ?: ""
                val voucherMessageEn = notificationPayload[MESSAGE_EN] ?: ""
                val voucherMessageAr = notificationPayload[MESSAGE_AR] ?: ""
                val voucherTitleEn = notificationPayload[TITLE_EN] ?: ""
                val voucherTitleAr = notificationPayload[TITLE_AR] ?: ""
                val voucherVisibility = notificationPayload[VISIBILITY] ?: ""
                // Only the exact value "1", after trimming spaces, turns auto-apply on.
                val autoApply = notificationPayload[AUTO_APPLY]?.trim() == "1"
                application.run {
                    // The arguments are positional, so their order must match CleverTapDto's
                    // constructor.
                    val cleverTapDto = CleverTapDto(wzrkId, campaignId, type, ratingData, title, ts, accountBalance, expiryDate, userId, voucherCode, deepLink, voucherTitleEn, voucherTitleAr, voucherMessageEn, voucherMessageAr, voucherVisibility, autoApply)
                    InboxEntityRepository.getInstance(application).insert(
                        InboxEntity.FACTORY.createFromCleverTap(cleverTapDto)
                    )
                    // Posted right after the insert call so that inbox listeners refresh.
                    EventDispatcher.getDefault().post(InboxReadEvent())
                }

            }
        }
    }

    /**
     * Same gates as saveCampaignToInbox except the support_inbox check. The type is fixed at 5,
     * the url sits where the other save passes the deep link, voucher fields are empty and
     * autoApply is not passed.
     */
    private fun saveUrlCampaignToInbox(application: Context,
                                       userId: String?,
                                       notificationPayload: Map<String, String>) {
        if (userId.isNullOrEmpty()) {
            return
        }
        val wzrkId = notificationPayload["wzrk_id"]
        val campaignId = notificationPayload["campaign_identifier"] ?: ""
        when (wzrkId.isNullOrEmpty()) {
            true -> return
            false -> {
                val ts = Calendar.getInstance().time.time
                val expiryDate = computeExpiry(ts, notificationPayload)
                val accountBalance = notificationPayload["nm"]
                val title = notificationPayload["nt"]
                val type = 5
                val ratingData = notificationPayload["wzrk_bp"]
                val url = notificationPayload["url"]
                application.run {
                    val cleverTapDto = CleverTapDto(wzrkId, campaignId, type, ratingData, title, ts, accountBalance, expiryDate, userId, "", url, "", "", "", "", "")
                    InboxEntityRepository.getInstance(application).insert(
                        InboxEntity.FACTORY.createFromCleverTap(cleverTapDto)
                    )
                    EventDispatcher.getDefault().post(InboxReadEvent())
                }
            }
        }
    }

    /**
     * Returns the stored customer's id, or null when it is null or empty; callers treat null as no
     * logged-in customer.
     */
    private fun getCustomerName(): String? {
        val customer = CustomerRepositoryImpl.getInstance().get()
        if (customer.id.isNullOrEmpty()) return null
        return customer.id
    }

    /**
     * @description
     * Save notification to inbox
     */
    private fun saveInboxMessage(application: Context,
                                 userId: String,
                                 message: String?,
                                 trackingId: String?) {
        // Server messages always expire thirty days after receipt, unlike campaign rows; a missing
        // tracking id or message is stored as an empty string.
        val ts = Calendar.getInstance().time.time
        val expiryDate = ts + THIRTY_DAYS_MS
        val inboxEntity = InboxEntity.FACTORY.createFromBlade(
            trackingId ?: "",
            message ?: "",
            ts,
            expiryDate,
            userId
        )
        InboxEntityRepository.getInstance(application).insert(inboxEntity)
        EventDispatcher.getDefault().post(InboxReadEvent())
    }

    /**
     *  Receipt Notification
     */
    private fun showReceiptNotification(application: Context,
                                        extra: String?,
                                        title: String?,
                                        message: String?) {
        // extra must parse as a Receipt, otherwise no chat notification is shown; the receipt
        // supplies the ride id for the chat.
        val receipt = try {
            GsonUtils.fromJsonClass(extra, Receipt::class.java)
        } catch (e: Throwable) {
            null
        }
        receipt ?: return

        // A random id gives each chat message its own notification id.
        val id = UUID.randomUUID().toString().hashCode()
        NotificationHelper.showChatNotification(application, id, title ?: "", message ?: "", receipt.rideId)
    }


    /**
     * Always carries the active ride id from RidePreferences. MainActivity at post-acceptance is
     * the target only when isLoggedIn() is false; otherwise the intent has no component.
     */
    private fun buildMainIntent(application: Context): Intent {
        val intent = Intent()
        if (!isLoggedIn()) {
            // setClass returns the same Intent, so the startDestination extra lands on intent
            // itself.
            intent.setClass(application, MainActivity::class.java).apply {
                putExtra("startDestination", NavigationItem.PostAcceptance.path)
            }
        }
        intent.putExtra("rideId", RidePreferences.getActiveRideID())
        return intent
    }

    /**
     * No component is set; message and url travel only as extras, alongside from_checkout set to
     * true.
     */
    private fun buildMessageIntent(message: String?, url: String?): Intent {
        return Intent().apply {
            putExtra("me.com.bravono.extra.MESSAGE", message)
            putExtra("from_checkout", true)
            putExtra("me.com.bravono.extra.URL", url)
        }
    }

}
