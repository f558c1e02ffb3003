/*
 * A process-wide facade that screens call to report analytics. Each public method either forwards
 * its arguments to one or more backends (CleverTapEventTracker, app.analytics.AnalyticsTracker,
 * AppsFlyerTracker, UxCamTracker, app.analytics2.AnalyticsTracker) or only writes a debug line
 * through DebugLog. Most methods are one-line forwards with no state. The only state is a
 * concurrent map of super properties, written by setSuperProperty and read by getSuperProperty.
 * Several event methods build a HashMap and send it through trackEvent. onLogin and onSignUp call
 * several backends in a fixed order.
 */
package me.com.bravono.infrastructure.service.tracking;

import java.util.HashMap;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import me.com.bravono.infrastructure.service.tracking.appsflyer.AppsFlyerTracker;
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker;
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.models.Customer;
import me.com.bravono.models.Receipt;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;

import app.velverel.RideHailingRequest;

import org.jetbrains.annotations.Nullable;

public class AnalyticsTracker {

    /**
     * Created on the first getInstance call and then kept for the life of the process; nothing
     * resets it.
     */
    private static AnalyticsTracker instance;

    // Super properties stay set until overwritten, e.g. "ride_flow_triggered" names how the
    // current ride flow was started.
    private final Map<String, String> superProperties = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Private, so callers must go through getInstance, instance() or get(), and all three return
     * the same object.
     */
    private AnalyticsTracker() {
    }

    /**
     * Because the method is synchronized, the null check and the assignment happen as one step, so
     * two threads calling at once still get a single instance; every call takes the lock.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Adds the "[EasyTracker] " prefix to every debug line, so log("onLogin") writes
     * "[EasyTracker] onLogin". It sends nothing to any analytics backend.
     */
    private void log(final String message) {
        DebugLog.logDebug("[EasyTracker] %s", message);
    }

    /**
     * Its whole effect is one call to CleverTapEventTracker.trackAddCardClicked; this class keeps
     * no event queue that it could empty.
     */
    public void flushEvents() {
        CleverTapEventTracker.Companion.getInstance().trackAddCardClicked();
    }

    /**
     * Passes the key and value unchanged to trackBelnefenOtpScreen; unlike setSuperProperty, it
     * stores nothing in this class.
     */
    public void setUserProperty(final String key, final String value) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenOtpScreen(key, value);
    }

    /**
     * Makes two calls in this order: trackUpdate with the pair, then pushProfile, so the update is
     * issued before the profile is pushed.
     */
    public void updateUserAndRefresh(final String key, final String value) {
        CleverTapEventTracker.Companion.getInstance().trackUpdate(key, value);
        CleverTapEventTracker.Companion.getInstance().pushProfile();
    }

    /**
     * Calls trackAddNewCardClicked only; the super-properties map is not touched, so values set
     * through setSuperProperty are still there afterwards.
     */
    public void clearSession() {
        CleverTapEventTracker.Companion.getInstance().trackAddNewCardClicked();
    }

    public void setUserAttribute(final String key, final String value) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenTopUpClicked(key, value);
    }

    /**
     * Makes the same CleverTapEventTracker call as trackRegistration,
     * trackAddNewCreditCardRequested.
     */
    public void startSession() {
        CleverTapEventTracker.Companion.getInstance().trackAddNewCreditCardRequested();
    }

    public void trackAppInstall() {
        CleverTapEventTracker.Companion.getInstance().trackMyCardsClicked();
    }

    /**
     * The event string is the argument to trackChangePaymentSelected; trackPaymentConfirmed goes
     * through here with a fixed string.
     */
    public void trackEventName(final String event) {
        CleverTapEventTracker.Companion.getInstance().trackChangePaymentSelected(event);
    }

    /**
     * Goes through trackEventName, so it also ends at trackChangePaymentSelected, with the literal
     * "Payment Confirmed".
     */
    public void trackPaymentConfirmed() {
        trackEventName("Payment Confirmed");
    }

    /**
     * Builds the shared one-tap map and sends it through trackEvent; logOneTapClosed makes the
     * same call and differs only in the event name.
     */
    public void logRideRequested(ServiceFilter service, String areaCode, String customerId) {
        trackEvent("One Tap Ride Requested", oneTapEventData(service, areaCode, customerId));
    }

    public void logOneTapClosed(ServiceFilter service, String areaCode, String customerId) {
        trackEvent("One Tap Closed", oneTapEventData(service, areaCode, customerId));
    }

    /**
     * Keys are service, area and customer. service.param is read at once, so a null service throws
     * a NullPointerException; a null areaCode or customerId is stored in the HashMap as a null
     * value. Example: areaCode "X1" and customerId "42" give {service=<param>, area=X1,
     * customer=42}.
     */
    private static Map<String, Object> oneTapEventData(ServiceFilter service, String areaCode, String customerId) {
        Map<String, Object> data = new HashMap<>();
        data.put("service", service.param);
        data.put("area", areaCode);
        data.put("customer", customerId);
        return data;
    }

    public void trackRefreshConfig() {
        CleverTapEventTracker.Companion.getInstance().trackMyCardsScreenPresented();
    }

    /**
     * The token is sent as the argument of trackEventByName; it is not cached here.
     */
    public void trackPushToken(final String token) {
        CleverTapEventTracker.Companion.getInstance().trackEventByName(token);
    }

    /**
     * The locale string goes unchanged to the one-argument trackEvent of CleverTapEventTracker,
     * which trackAction also uses; no Locale object is built or checked.
     */
    public void setLocale(final String locale) {
        CleverTapEventTracker.Companion.getInstance().trackEvent(locale);
    }

    public void resetProfile() {
        CleverTapEventTracker.Companion.getInstance().trackAutoMapLinkDetected();
    }

    public void trackScreenView() {
        CleverTapEventTracker.Companion.getInstance().trackNotificationsClicked();
    }

    public void trackDefault() {
        CleverTapEventTracker.Companion.getInstance().trackCancelSubscriptionClicked();
    }

    /**
     * The boxed Integer, which may be null, goes straight to trackNumberOfCardsAdded; this method
     * does not unbox it.
     */
    public void setRating(final Integer rating) {
        CleverTapEventTracker.Companion.getInstance().trackNumberOfCardsAdded(rating);
    }

    /**
     * Shared map path. The one-tap helpers and the booking, phone-verification and confirmation
     * events all end here, so a change to this method changes all of them. The map is passed on as
     * given.
     */
    public void trackEvent(final String event, final Map<String, Object> data) {
        CleverTapEventTracker.Companion.getInstance().trackEventWithParams(event, data);
    }

    public void trackCheckIn() {
        CleverTapEventTracker.Companion.getInstance().trackOtpVerified();
    }

    public void trackPaymentOk() {
        CleverTapEventTracker.Companion.getInstance().trackConfirmDestinationViewPresented();
    }

    public void trackRideStart() {
        CleverTapEventTracker.Companion.getInstance().trackPaymentMethodClicked();
    }

    /**
     * Shares its CleverTapEventTracker call with startSession.
     */
    public void trackRegistration() {
        CleverTapEventTracker.Companion.getInstance().trackAddNewCreditCardRequested();
    }

    public void trackRideEnd() {
        CleverTapEventTracker.Companion.getInstance().trackPaymentMethodsToolTipShown();
    }

    public void trackUpdateLocation() {
        CleverTapEventTracker.Companion.getInstance().trackCreateRideFromAutoMapLink();
    }

    public void trackCancel() {
        CleverTapEventTracker.Companion.getInstance().trackPromoCodeClicked();
    }

    public void trackArrival() {
        CleverTapEventTracker.Companion.getInstance().trackCreateRide();
    }

    /**
     * Only writes the debug line "[EasyTracker] onPushNotification"; no backend receives anything.
     */
    public void onPushNotification() {
        log("onPushNotification");
    }

    public void trackBooking() {
        CleverTapEventTracker.Companion.getInstance().trackCreditCardAdded();
    }

    public void trackPromo(final String name) {
        CleverTapEventTracker.Companion.getInstance().trackRatingPopupPresented(name);
    }

    /**
     * Passes the Integer, null included, to trackCreditCardNotAdded, as trackError and
     * trackAddCardError also do.
     */
    public void trackRatingValue(final Integer value) {
        CleverTapEventTracker.Companion.getInstance().trackCreditCardNotAdded(value);
    }

    public void trackLoyaltyCheck() {
        CleverTapEventTracker.Companion.getInstance().trackRebookRide();
    }

    public void trackReceiptShown() {
        CleverTapEventTracker.Companion.getInstance().trackCreditCardSaved();
    }

    public void trackWalletRefresh() {
        CleverTapEventTracker.Companion.getInstance().trackRebookRideHistory();
    }

    /**
     * trackEventFrom always gets null as its third argument here; trackEvent(String, String) and
     * the two-string trackAbTest make the same call.
     */
    public void trackConversion(final String event, final String value) {
        CleverTapEventTracker.Companion.getInstance().trackEventFrom(event, value, null);
    }

    public void trackPaymentMethodAdded() {
        CleverTapEventTracker.Companion.getInstance().trackRebookRideShortcut();
    }

    /**
     * Sends only to app.analytics.AnalyticsTracker; CleverTapEventTracker receives nothing.
     * logFareInfoClick and trackFareEstimateClicked build on this method.
     */
    public void logAnalyticsEvent(final String message) {
        app.analytics.AnalyticsTracker.INSTANCE.logEvent(message);
    }

    /** A tap on the selected service's fare info link; goes to AnalyticsLogger only. */
    public void logFareInfoClick() {
        logAnalyticsEvent("Fare Info Click");
    }

    /** A tap on the selected service's estimate-fare button; goes to AnalyticsLogger only. */
    public void trackFareEstimateClicked() {
        logAnalyticsEvent("Fare Estimate Click");
    }

    public void trackCustomerProperty(final String key, final String value) {
        CleverTapEventTracker.Companion.getInstance().trackRenewBannerClicked(key, value);
    }

    /**
     * The category form with a null third argument; logEvent(String, String) makes the identical
     * call.
     */
    public void logAnalyticsWithCategory(final String key, final String value) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory(key, value, null);
    }

    public void trackSignOut() {
        CleverTapEventTracker.Companion.getInstance().trackReportAnIssueScreen();
    }

    /**
     * Sends a fixed snake_case event name, not a string supplied by the caller.
     */
    public void trackSelectTelcoOpened() {
        app.analytics.AnalyticsTracker.INSTANCE.logEvent("select_telco_opened");
    }

    public void trackCardDeleted(final String flag) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("card_deleted", flag, null);
    }

    /**
     * Here, as in the neighbouring category methods, the first argument is fixed and the parameter
     * becomes the value. For example, trackErrorCode("E12") logs category "error_code" with value
     * "E12" and a null third argument.
     */
    public void trackErrorCode(final String errorCode) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("error_code", errorCode, null);
    }

    public void trackAreaStatus(final String status) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("area_status", status, null);
    }

    public void trackAddCardEvent(final String message) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("add_card", message, null);
    }

    public void trackAddCardStatus(final String statusCode) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("add_card_status", statusCode, null);
    }

    public void trackCardFlag(final String flag) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("card_flag", flag, null);
    }

    public void trackAddressSaved() {
        CleverTapEventTracker.Companion.getInstance().trackWalletDisabled();
    }

    public void trackDestinationSet() {
        CleverTapEventTracker.Companion.getInstance().trackReportAnIssueTap();
    }

    public void trackRouteReady() {
        CleverTapEventTracker.Companion.getInstance().trackDriverArrived();
    }

    public void trackRouteCancelled() {
        CleverTapEventTracker.Companion.getInstance().trackRequestRideUsingTabbyFailed();
    }

    public void trackDriverFound() {
        CleverTapEventTracker.Companion.getInstance().trackEditSubscriptionPaymentMethod();
    }

    public void trackCarArrived() {
        CleverTapEventTracker.Companion.getInstance().trackReverseRebookRide();
    }

    public void trackTripStarted() {
        CleverTapEventTracker.Companion.getInstance().trackWalletEnabled();
    }

    public void trackTripEnded() {
        CleverTapEventTracker.Companion.getInstance().trackReverseRebookRideHistory();
    }

    /**
     * Sends the same event and map to two backends, CleverTapEventTracker first and then
     * app.analytics.AnalyticsTracker. If the first call throws, the second never runs.
     */
    public void trackEventAndAnalytics(final String event, final Map<String, Object> data) {
        CleverTapEventTracker.Companion.getInstance().trackEventWithParams(event, data);
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithMap(event, data);
    }

    public void trackPaymentResult(final String options, final String eventName, final String paymentId, final Boolean installedStatus) {
        CleverTapEventTracker.Companion.getInstance().trackAdBanner(options, eventName, paymentId, installedStatus);
    }

    /**
     * The order flips: value is the first argument of logTriggerEvent and param the second, with a
     * null flag. logAnalyticsFlag makes the same call with a flag from the caller.
     */
    public void logAnalyticsWithParam(final String param, final String value) {
        app.analytics.AnalyticsTracker.INSTANCE.logTriggerEvent(value, param, null);
    }

    /**
     * Writes the debug line, then calls AppsFlyerTracker.logFirstRideOnce with the arguments
     * reordered as method, message, number.
     */
    public void onRideCompleted(final String method, final int number, final String message) {
        log("onRideCompleted");
        AppsFlyerTracker.INSTANCE.logFirstRideOnce(method, message, number);
    }

    public void logAnalyticsFlag(final String param, final String value, final Boolean flag) {
        app.analytics.AnalyticsTracker.INSTANCE.logTriggerEvent(value, param, flag);
    }

    /**
     * All seven values go unchanged, in the same order, to trackRideConfirmed.
     */
    public void trackSessionDetails(@Nullable String type, boolean id, @Nullable String validPromoString, @Nullable String oldLanguage, @Nullable String oldCreditCards, boolean customAm, boolean customDeleteAccountWarningTextResId) {
        CleverTapEventTracker.Companion.getInstance().trackRideConfirmed(type, id, validPromoString, oldLanguage, oldCreditCards, customAm, customDeleteAccountWarningTextResId);
    }

    public void logAnalyticsNamed(final String param, final String value) {
        // Here too the value comes before the param, this time in logVariantEvent.
        app.analytics.AnalyticsTracker.INSTANCE.logVariantEvent(value, param);
    }

    public void trackPlaceSelected(final String position) {
        CleverTapEventTracker.Companion.getInstance().trackRideRatingSubmitted(position);
    }

    public void logAnalyticsSimple(final String name) {
        app.analytics.AnalyticsTracker.INSTANCE.logCardSelection(name);
    }

    /** The button the rider chose in the store-rating dialog. */
    public void trackRatingChoice(final String choice) {
        // Builds a new Bundle on each call with a single string entry under "choice"; a null
        // choice is stored as a null string.
        android.os.Bundle params = new android.os.Bundle();
        params.putString("choice", choice);
        app.analytics.AnalyticsTracker.INSTANCE.logRawEvent("rating_choice", params);
    }

    public void trackChatReceived() {
        // The chat events send an empty Bundle, so only the event name reaches the backend.
        app.analytics.AnalyticsTracker.INSTANCE.logRawEvent("chat_received", new android.os.Bundle());
    }

    public void trackChatSendStart() {
        app.analytics.AnalyticsTracker.INSTANCE.logRawEvent("chat_send_start", new android.os.Bundle());
    }

    public void trackChatSent() {
        app.analytics.AnalyticsTracker.INSTANCE.logRawEvent("chat_sent", new android.os.Bundle());
    }

    public void trackNotificationOpened() {
        CleverTapEventTracker.Companion.getInstance().trackRideRequestPresented();
    }

    public void logSavedPlacesEvent(final String method) {
        app.analytics.AnalyticsTracker.INSTANCE.logSavedPlacesEvent(method);
    }

    public void trackRideShare() {
        CleverTapEventTracker.Companion.getInstance().trackSavedPlacesScreenPresented();
    }

    public void trackCustomAttribute(final String event, final String method) {
        CleverTapEventTracker.Companion.getInstance().trackBannerClicked(event, method);
    }

    public void logPaymentRequest(final String message) {
        app.analytics.AnalyticsTracker.INSTANCE.logPaymentRequest(message);
    }

    public void trackMessageSent(final String event) {
        CleverTapEventTracker.Companion.getInstance().trackSearchLocationMapLinkPasted(event);
    }

    public void trackVehicleType(final String message) {
        CleverTapEventTracker.Companion.getInstance().trackSavedPlacesClicked(message);
    }

    public void logEvent(final String value) {
        // The one-argument form; logEvent(String, String) further down uses the category call
        // instead.
        app.analytics.AnalyticsTracker.INSTANCE.logEvent(value);
    }

    /**
     * Runs in order: debug line, UxCamTracker.identifyCustomer, the CleverTap sign-up event with
     * the customer's id, name, email and phone, AppsFlyer registration, then app.analytics2
     * identify. The customer's fields are read here, so a null customer throws before the
     * CleverTap call. Any backend that throws stops the ones after it.
     */
    public void onSignUp(final Customer customer) {
        log("onSignUp");
        UxCamTracker.INSTANCE.identifyCustomer();
        CleverTapEventTracker.Companion.getInstance().trackSignUpSuccessWithDetails(customer.id, customer.name, customer.email, customer.phone);
        AppsFlyerTracker.INSTANCE.logRegistration(customer);
        app.analytics2.AnalyticsTracker.INSTANCE.identify(customer);
    }

    public void onConfirmationPresented(final String eventName) {
        log("onConfirmationPresented");
        CleverTapEventTracker.Companion.getInstance().trackConfirmationScreenPresented(eventName);
    }

    public void logAnalyticsMap(final String method, final Map<String, Object> data) {
        // Same call as the second half of trackEventAndAnalytics, without the
        // CleverTapEventTracker call.
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithMap(method, data);
    }

    public void trackProfileUpdated() {
        // ensureSessionStarted runs first, so updateProfile comes before trackSignUpSuccess;
        // trackLoginComplete follows the same order with trackSignInSuccess.
        ensureSessionStarted();
        CleverTapEventTracker.Companion.getInstance().trackSignUpSuccess();
    }

    public void onDashboardPresented(final String name, final String menu, final String property, final Integer price) {
        log("onDashboardPresented");
        CleverTapEventTracker.Companion.getInstance().trackDashboardPresented(name, menu, property, price);
    }

    public void trackSubscribeCta(final String eventName) {
        // The caller's event name is the first argument and the literal "subscribe_cta_clicked"
        // the second.
        app.analytics.AnalyticsTracker.INSTANCE.logVariantEvent(eventName, "subscribe_cta_clicked");
    }

    public void trackCouponApplied(final String event) {
        CleverTapEventTracker.Companion.getInstance().trackStoreRatingPopupPresented(event);
    }

    public void trackFareEstimate(final String info) {
        CleverTapEventTracker.Companion.getInstance().trackDestinationConfirmed(info);
    }

    public void logSubscriptionStatus(final String event) {
        app.analytics.AnalyticsTracker.INSTANCE.logSubscriptionStatus(event);
    }

    public void trackPaymentDetails(final String number, final String event, final String type) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionActivated(number, event, type);
    }

    public void trackLoginComplete() {
        ensureSessionStarted();
        CleverTapEventTracker.Companion.getInstance().trackSignInSuccess();
    }

    public void trackCardAdded() {
        CleverTapEventTracker.Companion.getInstance().trackHelpCenterCategoriesScreen();
    }

    public void trackCardRemoved() {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionCancelled();
    }

    public void trackSupportOpened(final String url) {
        CleverTapEventTracker.Companion.getInstance().trackNotificationReceived(url);
    }

    public void trackRatingSubmitted() {
        CleverTapEventTracker.Companion.getInstance().trackHelpCenterScreen();
    }

    public void trackRideFeedback(final String eventName, final String screen) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionConfirmationScreen(eventName, screen);
    }

    public void trackInvite(final String event) {
        CleverTapEventTracker.Companion.getInstance().trackPickupConfirmed(event);
    }

    public void trackCustomEvent(final String eventName, final List<Pair<String, String>> data) {
        // Takes an ordered list of kotlin Pair entries and calls trackEventWithPairs; the Map
        // overload further down calls trackCustomEvent instead.
        CleverTapEventTracker.Companion.getInstance().trackEventWithPairs(eventName, data);
    }

    public void trackSettingChanged(final String param) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionConfirmed(param);
    }

    public void onPromoCodeApplied(@Nullable final String promoCode) {
        // The promo code may be null and is forwarded as it is, after the debug line.
        log("onPromoCodeApplied");
        CleverTapEventTracker.Companion.getInstance().trackPromoCodeApplied(promoCode);
    }

    public void trackServiceSelected(final String amount) {
        // Has overloads with three and five arguments below, and each goes to a different place.
        CleverTapEventTracker.Companion.getInstance().trackLastDefaultPaymentMethodSelected(amount);
    }

    public void trackNetworkOffline() {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionFlowInitiated();
    }

    public void trackSearchQuery(final String first, final String key) {
        CleverTapEventTracker.Companion.getInstance().trackProxyServiceSelected(first, key);
    }

    public void trackLaunch() {
        // Writes the debug line first, then calls trackAppOpen.
        log("trackLaunch");
        CleverTapEventTracker.Companion.getInstance().trackAppOpen();
    }

    public void trackFullEvent(final String string, final String callInfo, final String number, final String comments) {
        // Same CleverTapEventTracker call as trackSubscriptionEntry and trackSubscriptionClicked.
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionHookClicked(string, callInfo, number, comments);
    }

    public void uploadReceipt(final Receipt receipt, final RideHailingRequest reqeuest) {
        // Both objects go unchanged to trackRideCompleted; this class uploads nothing itself.
        CleverTapEventTracker.Companion.getInstance().trackRideCompleted(receipt, reqeuest);
    }

    public void onLogin(final Customer customer) {
        // Same order as onSignUp, except that CleverTapEventTracker.updateProfile takes the place
        // of the sign-up event and AppsFlyer logs a login. This method does not read the
        // customer's fields itself.
        log("onLogin");
        UxCamTracker.INSTANCE.identifyCustomer();
        CleverTapEventTracker.Companion.getInstance().updateProfile();
        AppsFlyerTracker.INSTANCE.logLogin(customer);
        app.analytics2.AnalyticsTracker.INSTANCE.identify(customer);
    }

    public void trackLanguage(final String language) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionLandingPage(language);
    }

    public void trackThreePart(final String pickup, final String destination, final String s1) {
        CleverTapEventTracker.Companion.getInstance().trackRideFlowTriggered(pickup, destination, s1);
    }

    public void trackLogout(final String screen, final Boolean result) {
        log("trackLogout");
        CleverTapEventTracker.Companion.getInstance().trackLogoutConfirmed(screen, result);
    }

    public void trackAddressChange(final String name) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionPaymentFailed(name);
    }

    public void trackAudit(final String number, final String method, final String configUrl) {
        CleverTapEventTracker.Companion.getInstance().trackProxyRideFlowTriggered(number, method, configUrl);
    }

    public void trackEmpty() {
        CleverTapEventTracker.Companion.getInstance().trackManageSubscriptionClicked();
    }

    public void trackSyncCalls() {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionPaymentMethodClicked();
    }

    public void trackLookup(final String name) {
        CleverTapEventTracker.Companion.getInstance().trackRideFlowTriggeredByName(name);
    }

    public void trackRefreshToken() {
        CleverTapEventTracker.Companion.getInstance().trackManageSubscriptionPage();
    }

    public void trackPing(final String url) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionPaymentMethodSelected(url);
    }

    public void trackDualEvent(final String category, final String value) {
        CleverTapEventTracker.Companion.getInstance().trackSavedPlacesSelected(category, value);
    }

    public void trackSimple(final String event) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenAccountVerification(event);
    }

    public void trackPlan(final String currencyCode) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionPaymentMethodUpdated(currencyCode);
    }

    public void onServiceCarSelected(final String amount, final String message) {
        log("onServiceCarSelected");
        CleverTapEventTracker.Companion.getInstance().trackServiceCarSelected(amount, message);
    }

    public void trackFourPart(final String action, final String configName, final String result, final String message) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenAmountRedemption(action, configName, result, message);
    }

    public void trackDevice(final String name) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionPaymentStatus(name);
    }

    public void onSkipDestinationClicked() {
        log("onSkipDestinationClicked");
        CleverTapEventTracker.Companion.getInstance().trackSkipDestinationClicked();
    }

    public void trackTag(final String url) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenBurnAccount(url);
    }

    public void trackSurvey() {
        CleverTapEventTracker.Companion.getInstance().trackInboxDetailScreen();
    }

    public void onSkipDestinationConfirmed() {
        log("onSkipDestinationConfirmed");
        CleverTapEventTracker.Companion.getInstance().trackSkipDestinationConfirmed();
    }

    public void trackOption(final String url) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenBurnBannerClicked(url);
    }

    public void trackOnboardingDone() {
        CleverTapEventTracker.Companion.getInstance().trackInboxTap();
    }

    /**
     * Only calls updateProfile. No started flag is kept, so every call repeats the update,
     * including the calls from trackProfileUpdated and trackLoginComplete.
     */
    public void ensureSessionStarted() {
        CleverTapEventTracker.Companion.getInstance().updateProfile();
    }

    public void trackQuad(final String screen, final String id, final String cta, final String label) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenClicked(screen, id, cta, label);
    }

    public void trackRetention() {
        CleverTapEventTracker.Companion.getInstance().trackTabbyRegistrationCompleted();
    }

    public void onViewWallet() {
        log("onViewWallet");
        CleverTapEventTracker.Companion.getInstance().trackWalletClicked();
    }

    public void trackBanner(final String amount) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenEarnAccount(amount);
    }

    public void trackRefresh() {
        CleverTapEventTracker.Companion.getInstance().trackTabbyRegistrationFailed();
    }

    public void trackPromoView(final String name) {
        CleverTapEventTracker.Companion.getInstance().trackInvalidPromoCodeAdded(name);
    }

    public void trackAbTest(final String message) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenEarnBannerClicked(message);
    }

    public void trackFlag(final Boolean isEightySixInstalled, final String phonePackageName) {
        CleverTapEventTracker.Companion.getInstance().trackPromotionalSwitch(isEightySixInstalled, phonePackageName);
    }

    public void trackOnlineStatus() {
        CleverTapEventTracker.Companion.getInstance().trackOtpReceived();
    }

    public void trackPair(final String screen, final String action) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenNumberConfirmed(screen, action);
    }

    public void trackAppForeground() {
        CleverTapEventTracker.Companion.getInstance().trackEditProfileTapped();
    }

    public void trackIdle() {
        CleverTapEventTracker.Companion.getInstance().trackRateOnAppStoreClicked();
    }

    public void trackCurrency(final String message) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenNumberEditClick(message);
    }

    public void trackTimeZone(final String message) {
        CleverTapEventTracker.Companion.getInstance().trackEditTapped(message);
    }

    public void setScreenNameAndDimension(final String title) {
        // Only logs. A title of "Home" writes "[EasyTracker] setScreenNameAndDimension - Home"; no
        // backend receives the screen name.
        log(String.format("%s - %s", "setScreenNameAndDimension", title));
    }

    public void trackTriple(final String screen, final String id, final String cta) {
        CleverTapEventTracker.Companion.getInstance().trackBelnefenNumberScreenPresented(screen, id, cta);
    }

    public void trackDebugInfo() {
        CleverTapEventTracker.Companion.getInstance().trackTicketDetailsScreen();
    }

    // The forms below are the names the screens call. Those with a CleverTap event of their own
    // forward to it; the others only write the debug line.

    public static AnalyticsTracker instance() {
        // Alias of getInstance, so it takes the same lock and returns the same single object.
        return getInstance();
    }

    public static AnalyticsTracker get() {
        return getInstance();
    }

    public void setScreenName(final String name) {
        // Delegates to setScreenNameAndDimension, so it also only logs.
        setScreenNameAndDimension(name);
    }

    public void trackAddCard() {
        // trackAddCard, trackAddCardClick and flushEvents all make this same CleverTapEventTracker
        // call.
        CleverTapEventTracker.Companion.getInstance().trackAddCardClicked();
    }

    public void trackTermsAndConditionsClick() {
        CleverTapEventTracker.Companion.getInstance().trackTermsAndConditionsClicked();
    }

    public void trackAddCardClick() {
        CleverTapEventTracker.Companion.getInstance().trackAddCardClicked();
    }

    public void trackSubscriptionEntry(final String screenName, final String subscriptionStatus, final String lastPaymentMethod, final String source) {
        // trackSubscriptionEntry, trackSubscriptionClicked and trackFullEvent all call
        // trackSubscriptionHookClicked with their four strings in the same order.
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionHookClicked(screenName, subscriptionStatus, lastPaymentMethod, source);
    }

    public void trackSubscriptionClicked(final String screenName, final String subscriptionStatus, final String lastPaymentMethod, final String source) {
        CleverTapEventTracker.Companion.getInstance().trackSubscriptionHookClicked(screenName, subscriptionStatus, lastPaymentMethod, source);
    }

    public void trackWalletOpened() {
        CleverTapEventTracker.Companion.getInstance().trackWalletClicked();
    }

    public void trackPhoneVerified(final String method) {
        // Calls trackOtpVerified, as trackCheckIn does.
        CleverTapEventTracker.Companion.getInstance().trackOtpVerified();
    }

    public void trackSavedPlacesOpened(final String screenReference) {
        CleverTapEventTracker.Companion.getInstance().trackSavedPlacesClicked(screenReference);
    }

    public void trackAction(final String action) {
        CleverTapEventTracker.Companion.getInstance().trackEvent(action);
    }

    public void trackScreen(final String event, final Map<String, Object> data) {
        CleverTapEventTracker.Companion.getInstance().trackEventWithParams(event, data);
    }

    public void trackEvent(final String event, final String from) {
        // Overload of trackEvent chosen at compile time when the second argument is a String; a
        // Map argument picks the map form above.
        CleverTapEventTracker.Companion.getInstance().trackEventFrom(event, from, null);
    }

    public void trackCustomEvent(final String eventName, final Map<String, Object> data) {
        // The Map overload; it calls CleverTapEventTracker.trackCustomEvent rather than
        // trackEventWithPairs.
        CleverTapEventTracker.Companion.getInstance().trackCustomEvent(eventName, data);
    }

    public void logEvent(final String key, final String value) {
        // The two-string overload of logEvent; it goes through the category call with a null third
        // argument.
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory(key, value, null);
    }

    public void trackInboxOpened() {
        CleverTapEventTracker.Companion.getInstance().trackInboxTap();
    }

    public void trackSkipDestination() {
        // Delegates to onSkipDestinationClicked, so it also writes that method's debug line.
        onSkipDestinationClicked();
    }

    public void trackBannerClicked(final String type, final String category) {
        CleverTapEventTracker.Companion.getInstance().trackBannerClicked(type, category);
    }

    public void trackProxyService(final String name, final String type) {
        CleverTapEventTracker.Companion.getInstance().trackProxyServiceSelected(name, type);
    }

    public void trackServiceSelected(final String triggerName, final String proxyName, final String serviceName) {
        // The three-string overload calls trackProxyRideFlowTriggered, as trackAudit does; the
        // one-string and five-argument forms go elsewhere.
        CleverTapEventTracker.Companion.getInstance().trackProxyRideFlowTriggered(triggerName, proxyName, serviceName);
    }

    public void trackDriverArrived() {
        CleverTapEventTracker.Companion.getInstance().trackDriverArrived();
    }

    public void onReportAnIssuePassenger() {
        CleverTapEventTracker.Companion.getInstance().trackReportAnIssueTap();
    }

    public void logAnalyticsP(final String event) {
        app.analytics.AnalyticsTracker.INSTANCE.logSubscriptionStatus(event);
    }

    public void trackSubscriptionCancelClicked() {
        CleverTapEventTracker.Companion.getInstance().trackCancelSubscriptionClicked();
    }

    public void trackHyperPayCount(final int count) {
        // The int is autoboxed and then follows setRating's path to trackNumberOfCardsAdded.
        CleverTapEventTracker.Companion.getInstance().trackNumberOfCardsAdded(count);
    }

    public void trackError(final Integer errorCode) {
        CleverTapEventTracker.Companion.getInstance().trackCreditCardNotAdded(errorCode);
    }

    public void trackAddCardError(final Integer errorCode) {
        CleverTapEventTracker.Companion.getInstance().trackCreditCardNotAdded(errorCode);
    }

    public void trackRideShare(final String state) {
        // The no-argument trackRideShare calls trackSavedPlacesScreenPresented; this String
        // overload only logs the state after a space.
        log("trackRideShare " + state);
    }

    public void setSuperProperty(final String key, final String value) {
        // A null value removes the key instead of storing it, because ConcurrentHashMap rejects
        // null values; a null key makes remove or put throw a NullPointerException. The debug line
        // is written in both cases, so ("origin_place", "home") logs "setSuperProperty -
        // origin_place: home".
        if (value == null) {
            superProperties.remove(key);
        } else {
            superProperties.put(key, value);
        }
        log(String.format("%s - %s: %s", "setSuperProperty", key, value));
    }

    /**
     * The value last set for key, or null if none was set.
     */
    @Nullable
    public String getSuperProperty(final String key) {
        // Reads the concurrent map without taking a lock; a null key throws a NullPointerException
        // instead of returning null.
        return superProperties.get(key);
    }

    public void trackDestinationEntry(final String source) {
        // From here on, many methods only write a debug line made of the method name and some
        // arguments; no backend receives these events.
        log(String.format("%s - %s", "trackDestinationEntry", source));
    }

    public void trackDestinationSelected(final String source) {
        log(String.format("%s - %s", "trackDestinationSelected", source));
    }

    public void trackSearchOpened(final String field, final String screen) {
        // Writes both values joined by " - ", for example "trackSearchOpened - pickup - home".
        log(String.format("%s - %s - %s", "trackSearchOpened", field, screen));
    }

    public void trackSignUpClicked(final String screen) {
        log(String.format("%s - %s", "trackSignUpClicked", screen));
    }

    public void trackHelpCenterItemSelected(final String title) {
        log(String.format("%s - %s", "trackHelpCenterItemSelected", title));
    }

    public void trackSupportInboxItemOpened(final String subject) {
        log(String.format("%s - %s", "trackSupportInboxItemOpened", subject));
    }

    public void trackLink(final boolean isH5, final String orderId, final String orderState) {
        // The log line holds the order id and state, for example "trackLink - 7 - done".
        log(String.format("%s - %s - %s", "trackLink", orderId, orderState));
    }

    public void trackRideDetails(final Object ride, final Object level) {
        log("trackRideDetails");
    }

    public void trackTopUpAmount(final String event, final float amount, final String currency) {
        // The log line holds the event name only, for example "trackTopUpAmount - wallet".
        log(String.format("%s - %s", "trackTopUpAmount", event));
    }

    public void trackCardSubmit(final String cardNumber) {
        log("trackCardSubmit");
    }

    public void trackSignUpClick() {
        log("trackSignUpClick");
    }

    public void trackFacebookSignUpClick() {
        log("trackFacebookSignUpClick");
    }

    public void trackSignInClick() {
        log("trackSignInClick");
    }

    public void trackLoginScreenView() {
        log("trackLoginScreenView");
    }

    public void trackContactUsCall() {
        log("trackContactUsCall");
    }

    public void trackCreateAccountScreen() {
        log("trackCreateAccountScreen");
    }

    public void trackScreenExit() {
        log("trackScreenExit");
    }

    public void trackScreenEnter() {
        log("trackScreenEnter");
    }

    public void trackContinueClicked() {
        log("trackContinueClicked");
    }

    public void trackLoginClicked() {
        log("trackLoginClicked");
    }

    public void trackFacebookLoginClicked() {
        log("trackFacebookLoginClicked");
    }

    public void trackHideLoading() {
        log("trackHideLoading");
    }

    public void trackScreenShown() {
        log("trackScreenShown");
    }

    public void trackForgotPasswordClicked() {
        log("trackForgotPasswordClicked");
    }

    public void trackPasswordSubmitted() {
        log("trackPasswordSubmitted");
    }

    public void trackSmsTokenReceived() {
        log("trackSmsTokenReceived");
    }

    public void trackRetryVerification() {
        log("trackRetryVerification");
    }

    public void trackVerificationCodeRequested() {
        log("trackVerificationCodeRequested");
    }

    public void trackVerificationFailedShown() {
        log("trackVerificationFailedShown");
    }

    public void trackVerificationSuccessShown() {
        log("trackVerificationSuccessShown");
    }

    public void trackVerificationScreenViewed() {
        log("trackVerificationScreenViewed");
    }

    public void trackCallVerificationClicked() {
        log("trackCallVerificationClicked");
    }

    public void trackCallVerificationRequested() {
        log("trackCallVerificationRequested");
    }

    public void trackCallLoaderShown() {
        log("trackCallLoaderShown");
    }

    public void trackSkipVerificationClicked() {
        log("trackSkipVerificationClicked");
    }

    public void trackVerifyCodeClicked() {
        log("trackVerifyCodeClicked");
    }

    public void trackResendCodeClicked() {
        log("trackResendCodeClicked");
    }

    public void trackChangeNumberClicked() {
        log("trackChangeNumberClicked");
    }

    public void trackVerificationScreenResumed() {
        log("trackVerificationScreenResumed");
    }

    public void trackResetPasswordScreen() {
        log("trackResetPasswordScreen");
    }

    public void trackResetPasswordSubmit() {
        log("trackResetPasswordSubmit");
    }

    public void trackResetPasswordError(final String error) {
        // Adds the error text after the method name, for example "trackResetPasswordError -
        // timeout".
        log(String.format("%s - %s", "trackResetPasswordError", error));
    }

    public void trackUpdateNumberScreen() {
        log("trackUpdateNumberScreen");
    }

    public void trackDontCancelClick() {
        log("trackDontCancelClick");
    }

    public void trackHistoryLoaded() {
        log("trackHistoryLoaded");
    }

    public void trackHistoryOpened() {
        log("trackHistoryOpened");
    }

    public void trackHistoryViewed() {
        log("trackHistoryViewed");
    }

    public void trackRideHistoryClick() {
        log("trackRideHistoryClick");
    }

    public void trackSos() {
        log("trackSos");
    }

    public void trackSwitchEconomy() {
        log("trackSwitchEconomy");
    }

    public void trackSwitchedToEconomy() {
        log("trackSwitchedToEconomy");
    }

    public void trackAccepted() {
        log("trackAccepted");
    }

    public void trackCancelDialog() {
        log("trackCancelDialog");
    }

    public void trackNearby() {
        log("trackNearby");
    }

    public void trackPickup() {
        log("trackPickup");
    }

    public void trackDriverCancelOnArrival() {
        log("trackDriverCancelOnArrival");
    }

    public void trackDriverCancelStay() {
        log("trackDriverCancelStay");
    }

    public void trackDriverCancelShown() {
        log("trackDriverCancelShown");
    }

    public void clearSelection() {
        log("clearSelection");
    }

    public void trackDriverArriving() {
        log("trackDriverArriving");
    }

    public void onRideDetailsViewed() {
        log("onRideDetailsViewed");
    }

    public void onClickDownLoadReceipt() {
        log("onClickDownLoadReceipt");
    }

    public void logShare() {
        log("logShare");
    }

    public void trackProvideMoreInfoClicked() {
        log("trackProvideMoreInfoClicked");
    }

    public void trackCallEmergencyClicked() {
        log("trackCallEmergencyClicked");
    }

    public void trackAttachImageClicked() {
        log("trackAttachImageClicked");
    }

    public void trackContactUsSubmitted() {
        log("trackContactUsSubmitted");
    }

    public void trackSubscriptionDetailClosed() {
        log("trackSubscriptionDetailClosed");
    }

    public void trackWalletScreenOpened() {
        log("trackWalletScreenOpened");
    }

    public void trackWalletTopUpClicked() {
        log("trackWalletTopUpClicked");
    }

    public void trackBottomSheetExpanded() {
        log("trackBottomSheetExpanded");
    }

    public void trackTopUpContinueClicked() {
        log("trackTopUpContinueClicked");
    }

    public void trackTopUpAmountScreen() {
        log("trackTopUpAmountScreen");
    }

    public void trackWalletTopUp() {
        log("trackWalletTopUp");
    }

    public void trackChooseTopupMethodOpened() {
        log("trackChooseTopupMethodOpened");
    }

    public void trackQitafMobileNumberScreen() {
        log("trackQitafMobileNumberScreen");
    }

    public void trackQitafTopupAmountScreen() {
        log("trackQitafTopupAmountScreen");
    }

    public void trackQitafReceiptScreen() {
        log("trackQitafReceiptScreen");
    }

    public void trackHyperPayRegistration() {
        log("trackHyperPayRegistration");
    }

    /** The origin place that the next events describe, a super property; null clears it. */
    public void setOriginPlace(final String place) {
        // Stored through setSuperProperty under the key "origin_place", so it also writes a debug
        // line; getSuperProperty("origin_place") reads it back.
        setSuperProperty("origin_place", place);
    }

    public void trackMapLoaded() {
        log("trackMapLoaded");
    }

    public void trackConfirmClick() {
        log("trackConfirmClick");
    }

    public void trackConfirmTap() {
        log("trackConfirmTap");
    }

    public void trackOrderSubmitStart() {
        log("trackOrderSubmitStart");
    }

    public void trackOrderSubmitEnd() {
        log("trackOrderSubmitEnd");
    }

    public void trackBidsPlaced(String orderId) {
        log("trackBidsPlaced");
    }

    public void trackBidAccepted(String orderId) {
        log("trackBidAccepted");
    }

    public void trackOrderStart(String source) {
        log("trackOrderStart");
    }

    public void trackNewOrder(String source) {
        log("trackNewOrder");
    }

    public void trackCheckoutView() {
        log("trackCheckoutView");
    }

    public void trackItemCustomizationShown() {
        log("trackItemCustomizationShown");
    }

    public void trackItemAddedToCart() {
        log("trackItemAddedToCart");
    }

    public void trackChatMessageReceived(final String messageId) {
        // Appends the message id after a space, for example "trackChatMessageReceived m1"; the
        // sent and delivered forms use the same layout.
        log("trackChatMessageReceived " + messageId);
    }

    public void trackChatMessageSent(final String messageId) {
        log("trackChatMessageSent " + messageId);
    }

    public void trackChatMessageDelivered(final String messageId) {
        log("trackChatMessageDelivered " + messageId);
    }

    public void trackAbTest(final String event, final String screen) {
        // The two-string overload of trackAbTest calls trackEventFrom; the one-string form calls
        // trackBelnefenEarnBannerClicked.
        CleverTapEventTracker.Companion.getInstance().trackEventFrom(event, screen, null);
    }

    public void trackPickupAddressScreen() {
        log("trackPickupAddressScreen");
    }

    public void trackTabSelected(final String tab, final String userId, final String addressType) {
        // The log line holds the tab and the address type, for example "trackTabSelected - saved -
        // home".
        log(String.format("%s - %s - %s", "trackTabSelected", tab, addressType));
    }

    public void trackBackPressed(final String userId, final String addressType) {
        log(String.format("%s - %s", "trackBackPressed", addressType));
    }

    // The address search's events under the forms its first version calls (area for the user id).
    public void trackTabSelected(final String tab, final me.com.bravono.models.Area area, final String addressType) {
        // A null area becomes a null userId instead of throwing; otherwise area.code is passed in
        // the userId position of the String overload.
        trackTabSelected(tab, area != null ? area.code : null, addressType);
    }

    public void trackBackPressed(final me.com.bravono.models.Area area, final String addressType) {
        // Same null handling as the area form of trackTabSelected, delegating to the two-string
        // trackBackPressed.
        trackBackPressed(area != null ? area.code : null, addressType);
    }

    public void trackBackAction() {
        log("trackBackAction");
    }

    public void trackPickupSearchOpened() {
        log("trackPickupSearchOpened");
    }

    public void trackDestinationSearchOpened() {
        log("trackDestinationSearchOpened");
    }

    public void trackReportPreviousRide() {
        log("trackReportPreviousRide");
    }

    public void trackReportIssueOpened() {
        // Makes the same CleverTapEventTracker call as trackSignOut.
        CleverTapEventTracker.Companion.getInstance().trackReportAnIssueScreen();
    }

    public void trackCancelTapped() {
        log("trackCancelTapped");
    }

    public void trackCancelNoPickup(String orderId) {
        log("trackCancelNoPickup");
    }

    public void trackPickedUp(String orderId) {
        log("trackPickedUp");
    }

    public void trackCompletedWithDiscount(String orderId) {
        log("trackCompletedWithDiscount");
    }

    public void trackCompletedNoDiscount(String orderId) {
        log("trackCompletedNoDiscount");
    }

    public void trackCompletedWallet(String orderId) {
        log("trackCompletedWallet");
    }

    public void trackBidding() {
        log("trackBidding");
    }

    /** Goes to AnalyticsLogger only, with the area code. */
    public void trackRideCancelled(final RideRequest ride, final String area, final String customerId) {
        // The area string is the category value, with a null third argument.
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("ride_cancelled", area, null);
    }

    /** Goes to AnalyticsLogger only, with the area code. */
    public void trackRideRequest(final RideRequest ride, final String area, final int drivers, final String customerId) {
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("ride_requested", area, null);
    }

    /** Goes to AnalyticsLogger only, with the star label (e.g. "4.0Stars Rating"). */
    public void trackRatingSent(final float rating, final String label) {
        // The label is the category value; for example, label "4.0Stars Rating" is logged under
        // "rating_sent".
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("rating_sent", label, null);
    }

    public void trackRatingSkipped() {
        app.analytics.AnalyticsTracker.INSTANCE.logEvent("rating_skipped");
    }

    public void trackRatingStarted() {
        app.analytics.AnalyticsTracker.INSTANCE.logEvent("rating_started");
    }

    /** The first version's booking screen events. */
    public void trackBookingScreenOpened() {
        // Each booking event sends a new empty HashMap, so the backend gets a map and not null,
        // and the event name alone tells the events apart.
        trackEvent("booking_screen_opened", new HashMap<>());
    }

    public void trackAddDestinationClicked() {
        trackEvent("booking_add_destination_clicked", new HashMap<>());
    }

    public void trackVoucherClicked() {
        trackEvent("booking_voucher_clicked", new HashMap<>());
    }

    public void trackServiceFilterSelected(final String serviceFilter) {
        // One-key map: "economy" gives {service_filter=economy}, sent as
        // booking_service_filter_selected.
        Map<String, Object> data = new HashMap<>();
        data.put("service_filter", serviceFilter);
        trackEvent("booking_service_filter_selected", data);
    }

    public void trackBookRideClicked(final Map<String, Object> data) {
        // The caller's map is passed on through trackEvent as it is.
        trackEvent("booking_book_ride_clicked", data);
    }

    // The steps of the older phone verification screen (PhoneVerificationActivity).

    public void trackPhoneVerificationOpened() {
        // The phone-verification events below follow the same pattern: a fixed CamelCase name and
        // an empty map, through trackEvent to trackEventWithParams.
        trackEvent("PhoneVerificationOpened", new java.util.HashMap<>());
    }

    public void trackPhoneEditShown() {
        trackEvent("PhoneVerificationEditShown", new java.util.HashMap<>());
    }

    public void trackStartVerification() {
        trackEvent("PhoneVerificationStarted", new java.util.HashMap<>());
    }

    public void trackVerifyCode() {
        trackEvent("PhoneVerificationCodeSent", new java.util.HashMap<>());
    }

    public void trackResendCode() {
        trackEvent("PhoneVerificationResendCode", new java.util.HashMap<>());
    }

    public void trackSkipVerification() {
        trackEvent("PhoneVerificationSkipped", new java.util.HashMap<>());
    }

    /** The older EditAccountActivity saved the customer's changes. */
    public void trackAccountEdited() {
        // Sent with an empty map, so nothing about the edited fields is included.
        trackEvent("AccountEdited", new java.util.HashMap<>());
    }

    /** The first version's confirmation screen events (ConfirmAddressActivity). */
    public void trackConfirmationStarted() {
        // Confirmation events use snake_case names prefixed with confirmation_ and go through the
        // same trackEvent path.
        trackEvent("confirmation_started", new HashMap<>());
    }

    public void trackConfirmationShown() {
        trackEvent("confirmation_shown", new HashMap<>());
    }

    public void trackConfirmationClosed() {
        trackEvent("confirmation_closed", new HashMap<>());
    }

    public void trackDestinationCleared() {
        trackEvent("confirmation_destination_cleared", new HashMap<>());
    }

    public void trackCarOptionClicked() {
        trackEvent("confirmation_car_option_clicked", new HashMap<>());
    }

    public void trackServiceSelected(final String serviceId, final String category, final int page, final int pageCount,
                                     final String areaCode) {
        // page and pageCount are autoboxed into the map as Integer values. ("s1", "car", 2, 5,
        // "X1") gives {service_id=s1, category=car, page=2, page_count=5, area=X1} under
        // confirmation_service_selected.
        Map<String, Object> data = new HashMap<>();
        data.put("service_id", serviceId);
        data.put("category", category);
        data.put("page", page);
        data.put("page_count", pageCount);
        data.put("area", areaCode);
        trackEvent("confirmation_service_selected", data);
    }

    public void trackRideRequested(final Object rideData) {
        Map<String, Object> data = new HashMap<>();
        // String.valueOf turns a null rideData into the text "null" instead of a null entry;
        // otherwise it stores the object's toString.
        data.put("ride", String.valueOf(rideData));
        trackEvent("confirmation_ride_requested", data);
    }

    public void trackOptionSelected(final String optionId) {
        Map<String, Object> data = new HashMap<>();
        // One-key map under option_id; a null id is stored as a null value.
        data.put("option_id", optionId);
        trackEvent("confirmation_option_selected", data);
    }

    public void trackServiceRequested(final String serviceId) {
        // Same form as trackOptionSelected, keyed service_id and sent as
        // confirmation_service_requested.
        Map<String, Object> data = new HashMap<>();
        data.put("service_id", serviceId);
        trackEvent("confirmation_service_requested", data);
    }
}
