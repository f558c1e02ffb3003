/*
 * Turns an incoming push payload, given as a string map, into a system notification, an inbox row,
 * analytics calls or EventBus events. handlePushMessage is the entry point: it copies the map into
 * a Bundle, then tries a deep link, then an external redirect, and finally splits CleverTap pushes
 * (handleCleverTapPush) from server pushes keyed by "key" (buildAndShowPush). Each path builds the
 * Intent for the tapped notification and hands it to NotificationHelper. Inbox rows go through
 * InboxEntityRepository, and an InboxReadEvent is posted after each insert. All members are
 * static, so shared state lives only in the singletons and preferences the methods call.
 */
package me.com.bravono.infrastructure.service.google;

import app.dto.NotificationHolder;

import app.velverel.RideHailingRequest;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import events.InboxReadEvent;
import org.greenrobot.eventbus.EventBus;

import app.belnefen.BelnefenPushData;
import app.ride.event.DriverAcceptOfferEvent;
import app.ride.event.ReOfferEvent;
import app.ride.event.RideFinished;
import app.startup.AppState;

import helpcenter.ZendeskPushData;

import me.com.bravono.R;
import me.com.bravono.domain.managers.ActiveRideManager;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.tracking.ValneTixLogger;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.NotificationHelper;
import me.com.bravono.models.Customer;
import me.com.bravono.models.NotPayload;
import me.com.bravono.models.Receipt;
import me.com.bravono.network.retrofit.requests.SessionAction;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;
import me.com.bravono.v2.ui.inbox.database.CleverTapDto;
import me.com.bravono.v2.ui.inbox.database.InboxEntity;
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v2.ui.ride.utils.RidePreferences;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.helpcenter.data.models.PostZendeskId;
import me.com.bravono.v3.helpcenter.data.repositories.ChatPrefs;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterStartDestination;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.onboarding.navigation.NavigationItem;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileRoute;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state: every method is static, and the string constants name keys or type
 * values read from the push map.
 */
public class PushNotificationHandler {
    /**
     * Extra names put on the inbox intent in showPushNotification; the titleEN to autoApply keys
     * are read from CleverTap data in saveInboxMessage.
     */
    public static final String VOUCHER_CODE = "voucher_code";
    public static final String CLEVERTAP_PUSH_DATA = "clevertap_push_data";
    public static final String TITLE_EN = "titleEN";
    public static final String TITLE_AR = "titleAR";
    public static final String MESSAGE_EN = "messageEN";
    public static final String MESSAGE_AR = "messageAR";
    public static final String VISIBILITY = "visibility";
    public static final String AUTO_APPLY = "autoApply";
    /**
     * Default lifetime of inbox rows: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The 30L keeps
     * the product in long arithmetic, because the value is larger than Integer.MAX_VALUE.
     */
    private static final long EXPIRY_WINDOW_MS = 30L * 24 * 60 * 60 * 1000;
    private static final String ORDER_ID_KEY = "order_id";
    private static final String CLEVERTAP_TAG = "CleverTap";
    private static final String JS_CHAT_MESSAGE_TYPE = "JS_CHAT_MESSAGE";
    public static final int REQUEST_TIMEOUT_MS = 3000;
    private static final String PULSE_POINT_TYPE = "pulse_point";
    /**
     * Field names of server (non-CleverTap) payloads: "key" holds the push type that
     * buildAndShowPush branches on, and "message" holds a JSON title and body payload.
     */
    private static final String KEY_FIELD = "key";
    private static final String TYPE_FIELD = "type";
    private static final String MESSAGE_FIELD = "message";
    private static final String EXTRA_FIELD = "extra";
    private static final String URL_FIELD = "url";
    private static final String TRACKING_ID_FIELD = "trackingId";
    /**
     * Type values compared with the "key" field. Ride event types match case-sensitively, while
     * the redispatch and no-show types below are compared with equalsIgnoreCase.
     */
    private static final String DRIVER_ACCEPT_OFFER_TYPE = "PushDriverAcceptOffer";
    private static final String DRIVER_PICKED_TYPE = "PushOrderDriverPicked";

    private static final String ORDER_DRIVER_ACCEPT_OFFER_TYPE = "PushOrderDriverAcceptOffer";
    private static final String ORDER_CANCELED_REDISPATCH_TYPE = "PushOrderCanceledAndReDispatchForUserMessage";
    private static final String RIDE_CANCELED_REDISPATCH_TYPE = "PushRideCanceledAndReDispatchForUserMessage";
    private static final String ORDER_CANCELED_NO_SHOW_TYPE = "PushOrderCanceledUserNoShowForUserMessage";
    private static final String RIDE_CANCELED_NO_SHOW_TYPE = "PushRideCanceledUserNoShowForUserMessage";
    private static final String TAXI_ARRIVED_TYPE = "PushTaxiArrivedCommandMessage";
    private static final String RIDE_CANCELLED_TYPE = "PushRideCancelledForUserMessage";
    private static final String DRIVER_CLOSE_PREPARE_TYPE = "PushDriverIsClosePrepareToBoard";
    private static final String ORDER_DRIVER_CLOSE_PREPARE_TYPE = "PushOrderDriverIsClosePrepareToBoard";
    private static final String PAYMENT_CONFIRMATION_TYPE = "PushPaymentConfirmation";
    private static final String OUT_OF_BAND_PAYMENT_CONFIRMATION_TYPE = "PushOutOfBandPaymentConfirmation";
    private static final String NEW_ANDROID_VERSION_TYPE = "PushNewAndroidVersionAvailable";
    /**
     * Public type values that isSubscriptionRenewal, isTenantsPush and the Belnefen checks compare
     * exactly against the "key" field.
     */
    public static final String SUBSCRIPTION_RENEW_SUCCESS_TYPE = "UserSubscriptionRenewSuccess";
    public static final String TENANTS_TYPE = "tenants";
    public static final String BELNEFEN_EARN_SUCCESS_TYPE = "PushBelnefenEarnTransactionSuccessTitle";
    public static final String BELNEFEN_EARN_FAILURE_TYPE = "PushBelnefenEarnTransactionFailureTitle";
    public static final String SUBSCRIPTION_RENEW_FAILURE_TYPE = "UserSubscriptionRenewFailure";
    public static final String VOUCHER_ID = "voucher_id";
    /**
     * Stores a CleverTap redirect push as an inbox row of type 5, using "url" as its deep link and
     * empty strings for the voucher and localized fields. It writes nothing when customerId is
     * null or empty, or when wzrk_id is missing or empty.
     */
    public static void saveCleverTapInbox(Context context, @NonNull Map<String, String> data, String customerId) {
        if (TextUtils.isEmpty(customerId)) return;

        // Wall-clock time in epoch millis, used both as the row's received time and as the base
        // for computeExpiry.
        long nowMs = Calendar.getInstance().getTime().getTime();
        long expiresAtMs = computeExpiry(nowMs, data);

        String trackingId = data.get("wzrk_id");
        // getOrDefault applies only when the key is absent; a key mapped to null still yields
        // null.
        String group = data.getOrDefault("campaign_identifier", "");
        if (TextUtils.isEmpty(trackingId)) return;

        String title = data.get("nm");
        String message = data.get("nt");
        String bp = data.get("wzrk_bp");
        String deeplink = data.get("url");
        InboxEntity entity = InboxEntity.createFromCleverTap(new CleverTapDto(trackingId, group, 5, bp, message, nowMs, title, expiresAtMs, customerId, "", deeplink, "", "", "", "", "", false));
        // The insert comes before the InboxReadEvent, so listeners that reload the inbox on the
        // event see the new row.
        InboxEntityRepository.getInstance(context).insert(entity);
        EventBus.getDefault().post(new InboxReadEvent());
    }

    /**
     * Builds the tap target for a CleverTap push and posts it on channel "ct-zalnevia", with the
     * whole bundle as extras. The first match wins: support_inbox "1" opens HelpCenterV3Activity;
     * a max-subscription deep link opens SubscriptionActivity, or shows nothing while the
     * dashboard is in the foreground; update_profile "email" or "phone" opens the matching profile
     * or phone-entry screen, and any other value opens the profile screen; otherwise MainActivity
     * opens on destination selection with the voucher id, voucher code and bundle attached.
     */
    @SuppressLint("RestrictedApi")
    private static void showPushNotification( Context context, @NonNull Map<String, String> data, Bundle bundle) {
        String title = data.get("nm");
        String body = data.get("nt");
        String updateProfile = data.get("update_profile");
        Intent intent = null;
        if (isHelpCenterPush(data)) {
            intent = new Intent(context, HelpCenterV3Activity.class);
        } else if (isMaxSubscriptionPush(data)) {
            // Returning here skips both the analytics call and the notification.
            if (AppState.INSTANCE.getDashboardTracker().isInForeground()) {
                intent = null;
                return;
            } else {
                AnalyticsTracker.getInstance().trackFullEvent("Push Notification", null, null, "push_notification");
                intent = new Intent(context, SubscriptionActivity.class);
        }
        }else if(updateProfile != null)  {
            if(updateProfile.equals("email")){
                intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("START_DEST", UserProfileRoute.UserProfileItemDetailRoute.INSTANCE.getRouteName());
            } else if (updateProfile.equals("phone")) {
                intent = new Intent(context, OnboardingActivity.class);
                intent.putExtra("startDestination", NavigationItem.EnterPhoneNumber.INSTANCE.getPath());
                intent.putExtra("allowBackButton", true);
                intent.putExtra("zalnevia_session_action", SessionAction.UPDATE_PHONE_NUMBER.getAction());
                intent.putExtra("is_from_user_profile", true);
            } else {
                intent = new Intent(context, UserProfileActivity.class);
            }
        } else {
            intent = new Intent(context, MainActivity.class);
            // SINGLE_TOP lets a MainActivity already on top receive this intent instead of a new
            // instance being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("pushData", "me.com.bravono.v2.ui.inbox.activity.InboxActivity");
            intent.putExtra(VOUCHER_ID, data.get("wzrk_id"));
            intent.putExtra(VOUCHER_CODE, data.get(VOUCHER_CODE));
            intent.putExtra(CLEVERTAP_PUSH_DATA, bundle);
            intent.putExtra("startDestination", me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem.DestinationSelection.INSTANCE.getRoute());
        }
        // A random id for each push, so successive CleverTap pushes do not share an id. It is also
        // the PendingIntent request code, which keeps each PendingIntent distinct.
        int notificationId = UUID.randomUUID().toString().hashCode();

        PendingIntent pi;

        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is set there; older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, notificationId, intent, 0);
        }
        NotificationHelper.INSTANCE.postNotificationWithExtras(context, pi, bundle, notificationId, body, title, "ct-zalnevia");
    }

    /**
     * Opens the deep link through SplashActivity as an ACTION_VIEW intent with the URI as its
     * data, clearing the task so the app starts again from the splash screen. The id is the link's
     * hash, so two pushes with the same link get the same id. The data map is not read.
     */
    private static void showDeepLinkNotification(String title, String body, String channel, Context context, @NonNull Map<String, String> data, String deepLink) {
        Uri uri = Uri.parse(deepLink);
        Intent deepLinkIntent = new Intent(context, SplashActivity.class);
        deepLinkIntent.setAction(Intent.ACTION_VIEW);
        deepLinkIntent.setData(uri);
        deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int notificationId = deepLink.hashCode();
        NotificationHelper.INSTANCE.showIntentNotification(context, deepLinkIntent, notificationId, title, body, channel);
    }
    /**
     * Opens the push's "url" in whichever app handles ACTION_VIEW for it. The id is the hash of
     * the "type" field, which is always "redirect_external" on the path from handlePushMessage, so
     * every such notification gets the same id. key.hashCode() needs a non-null type.
     */
    private static void showUrlNotification(String title, String body, String channel, Context context, @NonNull Map<String, String> data) {
        String key = data.get(TYPE_FIELD);
        int notificationId = key.hashCode();

        String url = data.get(URL_FIELD);
        Uri uri = Uri.parse(url);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        browserIntent.setData(uri);
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationHelper.INSTANCE.showIntentNotification(context, browserIntent, notificationId, title, body, channel);
    }

    /**
     * Returns the row's expiry in epoch millis. "expiry" is seconds added to receivedAt:
     * receivedAt 1,000 with expiry "3600" gives 1,000 + 3,600,000 = 3,601,000. Without expiry,
     * "wzrk_ttl" is read as seconds and returned times 1000 on its own, with no receivedAt added.
     * When neither is present, or the chosen value is not a valid long, the 30-day window from
     * receivedAt applies; a bad expiry does not fall back to wzrk_ttl.
     */
    private static Long computeExpiry(@NonNull Long receivedAt, @NonNull Map<String, String> data) {
        try {
            String ttl = data.get("wzrk_ttl");
            String expiry = data.get("expiry");
            return expiry != null ? receivedAt + Long.parseLong(expiry) * 1000L :
                    ttl != null ? Long.parseLong(ttl) * 1000L :
                            receivedAt + EXPIRY_WINDOW_MS;
        } catch (NumberFormatException ignored) {
            return receivedAt + EXPIRY_WINDOW_MS;
        }
    }
    /**
     * Returns null for a blank id, so callers use a null check as the logged-in test. The customer
     * object itself must be non-null, because customer.id is read directly.
     */
    private static String getCustomerId() {
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        if (StringUtils.isNotBlank(customer.id)) {
            return customer.id;
        } else {
            return null;
        }
    }

    /**
     * Only records the event name in NotificationHolder; no notification is built for this key.
     */
    private static void trackLoginOtpEvent(String eventName) {
        NotificationHolder.INSTANCE.setNotificationData(eventName);
    }

    /**
     * Parses extra as a Receipt to get the ride id for a chat notification with a random id. A
     * JSON syntax error is reported together with the raw JSON, and nothing is shown.
     */
    private static void showReceiptNotification(String ext, String title, String message, Context context) {
        Receipt receipt = null;

        try {
            receipt = GsonUtils.fromJsonClass(ext, Receipt.class);
        } catch (JsonSyntaxException e) {
            CrashReporter.createExceptionReport(e)
                    .add("Json", ext)
                    .report();
            return;
        }

        NotificationHelper.INSTANCE.showChatNotification(
                context, UUID.randomUUID().toString().hashCode(), title, message, receipt.rideId
        );
    }



    /**
     * An empty map shows nothing. Max subscription pushes are not saved to the inbox, and are not
     * shown while the dashboard is in the foreground.
     */
    private static void handleCleverTapPush(
            @NonNull Map<String, String> data,
            Context context
    ) {
        if(data.isEmpty()) return;

        // The copy is needed because showPushNotification posts the bundle as notification extras
        // and attaches it to the MainActivity intent.
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }

        showPushNotification(context, data, extras);

        if(!isMaxSubscriptionPush(data)){
            // getCustomerId may return null, in which case saveInboxMessage stores nothing.
            saveInboxMessage(context, data, getCustomerId());
        }
    }

    // Returns true if deep link push was handled, so caller can return early.
    private static boolean handleDeepLink(
            Map<String, String> data,
            Context context,
            Bundle extras
    ) {
        String deepLink = data.containsKey("wzrk_dl")
                ? data.get("wzrk_dl")
                : data.get("deep_link");

        if (deepLink == null || deepLink.isBlank()) return false;

        dispatchDeepLink(data, context, extras, deepLink);
        return true;
    }

    private static void dispatchDeepLink(
            @NonNull Map<String, String> data,
            Context context,
            Bundle extras,
            String deepLink
    ) {
        // CleverTap pushes take their text straight from the map and use the CleverTap channel;
        // all other pushes use the server channel.
        if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
            showDeepLinkNotification(data.get("nt"), data.get("nm"), "ct-zalnevia", context, data, deepLink);
        } else {
            // Title and body come from the JSON payload in the message field when it parses
            String title = context.getString(R.string.push_chat_notification_title);
            String body  = data.get(MESSAGE_FIELD);

            try {
                NotPayload payload = new Gson().fromJson(body, NotPayload.class);
                body  = payload.getBody();
                title = payload.getTitle();
            } catch (Exception e) {
                // On a parse failure, or a null message (Gson returns null, so getBody throws),
                // the default chat title and the raw message are kept.
                Log.e("Parse exception", e.toString());
            }
            showDeepLinkNotification(title, body, "EASYAPP_NOTIFICATION_CHANNAL", context, data, deepLink);
        }
    }

    // ── ENTRY POINT ───────────────────────────────────────────────────────────

    public static void handlePushMessage(
            @NonNull Map<String, String> data,
            Context context,
            Application app
    ) {
        // Built once here and reused for every CleverTap check below, because getNotificationInfo
        // reads the Bundle, not the map.
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }

        // A deep link from any source takes precedence over every later branch, including campaign
        // tracking and inbox saving.
        if (handleDeepLink(data, context, extras)) return;

        // A redirect needs type "redirect_external" and a url key. It then skips campaign tracking
        // and the OTP handling below.
        if (extras.containsKey("type")
                && Objects.equals(data.get("type"), "redirect_external")
                && extras.containsKey("url")) {
            handleRedirectPush(data,context,extras);
            return;
        }

        // Campaign tracking runs for every push that reaches this point, before its source is
        // known.
        if (extras.containsKey("campaign_identifier")) {
            String groupName = extras.getString("campaign_identifier");
            if (!TextUtils.isEmpty(groupName)) {
                AnalyticsTracker.getInstance().trackSupportOpened(groupName);
            }
        }

        if (extras.containsKey("key")
                && Objects.equals(data.get("key"), "jc_login_otp")) {
            trackLoginOtpEvent("jc_login_otp");
        }

        // CleverTap pushes go to the inbox flow; other pushes need a "key" that is not
        // jc_login_otp. A push with neither shows nothing, and an OTP push only records its event.
        // This also ensures buildAndShowPush always gets a non-null key.
        if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
            handleCleverTapPush(data, context);
        } else if (data.get("key") != null
                && !Objects.equals(data.get("key"), "jc_login_otp")) {
            buildAndShowPush(data, context, app);
        }
    }
    /**
     * extra must be a JSON array whose first element is a string holding an escaped JSON object.
     * For example, ["{\"n\":3}"] yields the map n -> "3". Any failure, such as a missing or
     * non-array extra, is only printed, and ValneTixLogger keeps its previous params.
     */
    private static void trackPushExtras(Map<String, String> data) {
        String extra = data.get(EXTRA_FIELD);
        try {
            JSONArray jsonArray = new JSONArray(extra);
            // Turns backslash-escaped quotes into plain quotes so that the inner string parses as
            // a JSON object.
            String jsonString = jsonArray.getString(0).replace("\\\"", "\"");
            JSONObject jsonObject = new JSONObject(jsonString);
            Map<String, String> paramsMap = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                // Non-string values are stored through toString, so the number 3 becomes "3".
                String value = jsonObject.get(key).toString();
                paramsMap.put(key, value);
            }
            ValneTixLogger.setParams(paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles a server push whose type is in the key field. First, message is replaced by the body
     * from its JSON payload. The first matching branch then sets the tap intent or posts events,
     * and one notification is shown at the end unless a branch returned early or the push belongs
     * to the open support chat. Early returns happen for chat messages, malformed receipt JSON and
     * a failed ZendeskPushData parse.
     */
    private static void buildAndShowPush(
            @NonNull Map<String, String> data,
            Context context,
            Application app
    ) {
        String type      = data.get(KEY_FIELD);
        String url       = data.get(URL_FIELD);
        String extra     = data.get(EXTRA_FIELD);
        String message   = data.get(MESSAGE_FIELD);
        String trackingId = data.get(TRACKING_ID_FIELD);
        String title     = "";
        String driverId  = "";

        try {
            // When message is not NotPayload JSON, or is null, the error is reported, title stays
            // "" and message keeps its raw value.
            NotPayload payload = new Gson().fromJson(message, NotPayload.class);
            message = payload.getBody();
            title   = payload.getTitle();
        } catch (Exception e) {
            CrashReporter.createExceptionReport(e).report();
        }

        // Starts as a bare ACTION_MAIN intent with no component. Branches that set no class, such
        // as redispatch or pulse point, show the notification with this intent unchanged.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The cast keeps the low 32 bits of the time, and adding the type hash may wrap around the
        // int range. Two pushes of the same type one millisecond apart get ids that differ by one.
        int notificationId = (int) System.currentTimeMillis() + type.hashCode();
        boolean isMongoSame = false;

        // Chat messages with a non-empty body bypass everything else, including the analytics call
        // at the end.
        if (JS_CHAT_MESSAGE_TYPE.equals(type) && message != null && !message.isEmpty()) {
            showReceiptNotification(extra, title, message, context);
            return;
        }

        if (isDriverRideEvent(type)) {
            // driverId holds the active ride id, or "" when there is none.
            if (ActiveRideManager.Companion.getInstance().getRideId() != null) {
                driverId = ActiveRideManager.Companion.getInstance().getRideId();
            }

            // Boolean.FALSE.equals treats null as unknown, so MainActivity is set as the target
            // only when the manager reports exactly false.
            if (Boolean.FALSE.equals(ActiveRideManager.Companion.getInstance().hasMultipleRides())) {
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("rideId", driverId);
                intent.putExtra("startDestination", me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem.PostAcceptance.INSTANCE.getRoute());
            }

            if (DRIVER_ACCEPT_OFFER_TYPE.equals(type)) {
                // An empty id is sent as null on the event.
                String rideId = driverId.isEmpty() ? null : driverId;
                EventBus.getDefault().post(new DriverAcceptOfferEvent(rideId));
            }

        } else if (OUT_OF_BAND_PAYMENT_CONFIRMATION_TYPE.equals(type) ||
                PAYMENT_CONFIRMATION_TYPE.equals(type)) {
            boolean isPayment = PAYMENT_CONFIRMATION_TYPE.equals(type);
            Receipt receipt = null;

            // A malformed receipt returns here, so there is no upload, no saved preferences, no
            // RideFinished event and no notification.
            try {
                receipt = GsonUtils.fromJsonClass(extra, Receipt.class);
            } catch (JsonSyntaxException e) {
                CrashReporter.createExceptionReport(e)
                        .add("Json", extra)
                        .report();
                return;
            }


            // The stored ride request is read with "" as the default and parsed, then uploaded
            // alongside the receipt.
            String deliveryData = PreferenceStore.INSTANCE.getValueOrDefault("KEY_DATA_PERSIST", "");
            RideHailingRequest rideData = GsonUtils.fromJsonType(deliveryData, new TypeToken<RideHailingRequest>() {}.getType());
            AnalyticsTracker.getInstance().uploadReceipt(receipt, rideData);

            intent.setClass(context, RideHistoryActivity.class);
            intent.putExtra("start_destination", Screen.RideHistoryScreen.INSTANCE.getRoute());
            intent.putExtra("rideId", receipt.rideId);

            intent.putExtra("from_push", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // PushPaymentConfirmation stores the receipt as visible; the out-of-band type stores
            // it as not visible.
            savePaymentPreferences(isPayment, extra);
            EventBus.getDefault().post(new RideFinished(true));

        } else if (message != null && message.contains(ORDER_ID_KEY)) {
            intent = new Intent();
            intent.putExtra("me.com.bravono.extra.MESSAGE", message);
            intent.putExtra("from_checkout", true);
            intent.putExtra("me.com.bravono.extra.URL", url);

        } else if (RIDE_CANCELED_REDISPATCH_TYPE.equalsIgnoreCase(type) ||
                ORDER_CANCELED_REDISPATCH_TYPE.equalsIgnoreCase(type)) {
            // Only posts a ReOfferEvent; the notification still uses the bare ACTION_MAIN intent.
            EventBus.getDefault().post(new ReOfferEvent());

        } else if (RIDE_CANCELED_NO_SHOW_TYPE.equalsIgnoreCase(type) ||
                ORDER_CANCELED_NO_SHOW_TYPE.equalsIgnoreCase(type)) {
            // The ride id comes from RidePreferences, not from ActiveRideManager as in the
            // ride-event branch.
            intent.putExtra("rideId", RidePreferences.getActiveRideID());
            if (Boolean.FALSE.equals(ActiveRideManager.Companion.getInstance().hasMultipleRides())) {
                intent.setClass(context, MainActivity.class);
                intent.putExtra("startDestination", me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem.PostAcceptance.INSTANCE.getRoute());
            }
        } else if (isSubscriptionRenewal(type)) {
            // Logged-in users go to subscription management; everyone else goes through the splash
            // screen.
            if (getCustomerId() != null) {
                intent.setClass(context, ManageSubscriptionActivity.class);
            } else {
                intent.setClass(context, SplashActivity.class);
            }
        }else if(isTenantsPush(type)){
            intent.setClass(context,SplashActivity.class);
        }else if(isBelnefenSuccess(type)){
            //Belnefen Success
            BelnefenPushData belnefenPushData = new Gson().fromJson(extra,BelnefenPushData.class);
            // With a ride id, the history screen for that ride opens in a fresh task. Otherwise
            // RideHistoryActivity opens without extras; a null Gson result, for example from a
            // null extra, takes this second path.
            if(belnefenPushData != null && belnefenPushData.getRideId() != null && !belnefenPushData.getRideId().isEmpty()){
                intent.setClass(context, RideHistoryActivity.class);
                intent.putExtra("start_destination", Screen.RideHistoryScreen.INSTANCE.getRoute());
                intent.putExtra("rideId", belnefenPushData.getRideId());
                intent.putExtra("from_push", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }else{
                intent.setClass(context, RideHistoryActivity.class);
            }
        }else if(isBelnefenFailure(type)){
            //belnefen Failure
            intent.setClass(context, RideRequestFlowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (isValneTix(type)) {
            // Only updates ValneTixLogger params; the intent keeps no component.
            trackPushExtras(data);
        } else {
            // Check if user is logged in
            if (getCustomerId() != null) {
                // The inbox row is saved before the help center handling, so it remains even when
                // the ZendeskPushData parse fails and the method returns.
                saveInboxEntry(context, message, trackingId, getCustomerId());
                if (RemoteConfigProvider.INSTANCE.isHelpCenterCitiesEnabled()) {
                try {
                    // component1 is used as the mongo id and component2 as the zendesk id. The
                    // unread count is raised for that mongo id even when it matches the current
                    // chat.
                    ZendeskPushData zendeskData = new Gson().fromJson(extra, ZendeskPushData.class);
                    intent.putExtra("zendesk_id", zendeskData.component2());
                    intent.putExtra("mongo_id", zendeskData.component1());
                    isMongoSame = ChatPrefs.getCurrentMongoId(context)
                            .equals(zendeskData.component1());

                    ChatPrefs.incrementUnreadCount(context, zendeskData.component1());
                    EventBus.getDefault().post(new PostZendeskId(zendeskData.component2(), zendeskData.component1(), zendeskData.component3(), zendeskData.component4(), type));
                    intent.putExtra("start_destination", HelpCenterStartDestination.SupportChatScreen.INSTANCE.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(context, HelpCenterV3Activity.class);
                }catch (Exception e) {
                    CrashReporter.createExceptionReport(e).report();
                    // Returning here skips the analytics call and the notification.
                    return;
                }
                } else {
                    intent.setClass(context, InboxActivity.class);
                }
            }
        }

        AnalyticsTracker.getInstance().onPushNotification();
        // No notification when the push belongs to the support chat that is currently open
        if(!isMongoSame){
            // The version-update type gets its own notification built from app; every other push
            // uses the intent on channel "".
            if (NEW_ANDROID_VERSION_TYPE.equals(type)) {
                NotificationHelper.INSTANCE.showUpdateNotification(app, notificationId, title, message);
            } else {
                NotificationHelper.INSTANCE.showIntentNotification(app, intent, notificationId, title, message, "");
            }
        }
    }

    private static void handleRedirectPush(
            @NonNull Map<String, String> data,
            Context context,
            Bundle extras
    ) {
            // CleverTap redirects take their text from "nt" and "nm" and are also saved through
            // saveCleverTapInbox. Other redirects parse the message payload and are not saved.
            if(CleverTapAPI.getNotificationInfo(extras).fromCleverTap){
                //Show notification on URL
                showUrlNotification(data.get("nt"), data.get("nm"), "ct-zalnevia", context, data);
                //save to CT inbox
                saveCleverTapInbox(context, data, getCustomerId());
            }else{
                // Title and body come from the JSON payload in the message field when it parses
                String title = context.getString(R.string.push_chat_notification_title);
                String body = data.get(MESSAGE_FIELD);
                try {
                    NotPayload payload = new Gson().fromJson(body, NotPayload.class);
                    body = payload.getBody();
                    title = payload.getTitle();
                } catch (Exception e) {
                    Log.e("Parse exception", e.toString());
                }
                showUrlNotification(title, body, "EASYAPP_NOTIFICATION_CHANNAL", context, data);
            }
    }

    /**
     * True only when wzrk_dl is exactly "zalnevia-max-subscription"; a missing key leaves "" and
     * gives false.
     */
    private static boolean isMaxSubscriptionPush(Map<String, String> data) {
        String wzrk_dl = "";
        if (data.get("wzrk_dl") != null) {
            wzrk_dl = data.get("wzrk_dl");
        }
        return wzrk_dl != null && wzrk_dl.equals("zalnevia-max-subscription");
    }

    /**
     * Matches seven ride-status types case-sensitively. It returns a boxed Boolean, which is
     * unboxed in the caller's if.
     */
    @NonNull
    private static Boolean isDriverRideEvent(String value) {
        return DRIVER_ACCEPT_OFFER_TYPE.equals(value) || ORDER_DRIVER_ACCEPT_OFFER_TYPE.equals(value) || TAXI_ARRIVED_TYPE.equals(value) || DRIVER_PICKED_TYPE.equals(value) || ORDER_DRIVER_CLOSE_PREPARE_TYPE.equals(value) || DRIVER_CLOSE_PREPARE_TYPE.equals(value) || RIDE_CANCELLED_TYPE.equals(value);
    }

    /**
     * Accepts only "1", while isSupportInboxTrue accepts only "true". A support_inbox of "1"
     * therefore opens the help center but is still saved to the inbox.
     */
    @NonNull
    private static Boolean isHelpCenterPush(@NonNull Map<String, String> data) {
        return data.containsKey("support_inbox") && Objects.equals(data.get("support_inbox"), "1");
    }

    @NonNull
    private static Boolean isBelnefenFailure(String value) {
        return BELNEFEN_EARN_FAILURE_TYPE.equals(value);
    }

    @NonNull
    private static Boolean isBelnefenSuccess(String value) {
        return BELNEFEN_EARN_SUCCESS_TYPE.equals(value);
    }

    @NonNull
    private static Boolean isValneTix(String value) {
        return PULSE_POINT_TYPE.equals(value);
    }

    @NonNull
    private static Boolean isSubscriptionRenewal(String value) {
        return SUBSCRIPTION_RENEW_SUCCESS_TYPE.equals(value) || SUBSCRIPTION_RENEW_FAILURE_TYPE.equals(value);
    }

    @NonNull
    private static Boolean isSupportInboxTrue(@NonNull Map<String, String> data) {
        return data.get("support_inbox") != null && data.containsKey("support_inbox") && Objects.equals(data.get("support_inbox"), "true");
    }

    @NonNull
    private static Boolean isTenantsPush(String key) {
        return TENANTS_TYPE.equals(key);
    }

    /**
     * Saves a server push as an inbox row that expires 30 days from now; message may be raw text
     * or the parsed body. trackingId and customerId are not checked here.
     */
    public static void saveInboxEntry(Context context, String message, String trackingId, String customerId) {
        long nowMs = Calendar.getInstance().getTime().getTime();
        InboxEntity entity = InboxEntity.createFromBlade(trackingId, message, nowMs, nowMs + EXPIRY_WINDOW_MS, customerId);

        InboxEntityRepository.getInstance(context).insert(entity);
        EventBus.getDefault().post(new InboxReadEvent());
    }


    /**
     * Saves a CleverTap push as an inbox row unless customerId is empty or support_inbox is
     * "true". Missing optional fields become "" rather than null, and the expiry comes from
     * computeExpiry.
     */
    @SuppressLint("RestrictedApi")
    public static void saveInboxMessage( Context context, @NonNull Map<String, String> data, String customerId) {
        if (!TextUtils.isEmpty(customerId)&&!isSupportInboxTrue(data)){



        long nowMs = Calendar.getInstance().getTime().getTime();
        long expiresAtMs = computeExpiry(nowMs, data);

        String trackingId = data.get("wzrk_id");
        String group = data.getOrDefault("campaign_identifier", "");
        // A push without wzrk_id is dropped even for a logged-in user.
        if (TextUtils.isEmpty(trackingId)) return;

        String title = data.get("nm");
        String message = data.get("nt");
        String bp = data.get("wzrk_bp");
        String deeplink = data.get("wzrk_dl") != null ? data.get("wzrk_dl") : "";
        String voucherCode = data.get("voucher_code") != null ? data.get("voucher_code"): "";
            String titleEN = data.get(TITLE_EN) != null ? data.get(TITLE_EN) : "";
            String titleAR = data.get(TITLE_AR) != null ? data.get(TITLE_AR) : "";
            String messageEN = data.get(MESSAGE_EN) != null ? data.get(MESSAGE_EN) : "";
            String messageAR = data.get(MESSAGE_AR) != null ? data.get(MESSAGE_AR) : "";
            String visibility = data.get(VISIBILITY) != null ? data.get(VISIBILITY) : "";
        // Only the exact string "1" turns auto-apply on; an absent key defaults to "0" and gives
        // false.
        Boolean autoApply = "1".equals(data.getOrDefault(AUTO_APPLY, "0"));
        // Rows with a wzrk_bp value get type 2 and others type 1, while saveCleverTapInbox uses 5.
        int type = bp != null ? 2 : 1;


        InboxEntity entity = InboxEntity.createFromCleverTap(
                new CleverTapDto(trackingId, group, type, bp, message, nowMs, title,
                        expiresAtMs, customerId, voucherCode, deeplink,titleEN, titleAR, messageEN, messageAR, visibility,autoApply)
        );

        InboxEntityRepository.getInstance(context).insert(entity);
        EventBus.getDefault().post(new InboxReadEvent());
    }}

    /**
     * Stores the raw receipt JSON, the current time and the visibility flag, which together
     * describe the last receipt.
     */
    private static void savePaymentPreferences(boolean isPayment, String extra) {
        AppPreferences.setLastReceipt(extra);
        AppPreferences.setLastReceiptTimeNow();
        AppPreferences.setLastReceiptVisible(isPayment);
    }

}
