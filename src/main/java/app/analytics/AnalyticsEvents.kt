/*
 * Event names sent to Firebase Analytics, kept as constants so callers share one spelling. Each
 * value is the exact string that reaches reports, so changing a value starts a new event series
 * rather than renaming the old one. Casing differs between entries, and each must stay as it is.
 * AnalyticsTracker.logCardSelection and logPaymentRequest hard-code "auto_card_selection" and
 * "ride_requested", which match autoCardSelection and rideRequested here, so editing either
 * constant alone splits those events in two.
 */
package app.analytics

object AnalyticsEvents {
    const val surgeMessagePresented = "Surge_Message_Presented"
    const val rideConfirmedWithSurge = "Ride_Confirmed_With_Surge"
    const val rideConfirmedWithoutSurge = "Ride_Confirmed_Without_Surge"
    const val negativeSurgeMessagePresented = "Negative_Surge_Message_Presented"
    const val rideConfirmedWithNegativeSurge = "Ride_Confirmed_With_Negative_Surge"
    const val dashboardPresented = "Dashboard_Presented"
    const val dynamicServiceDisabledProxy = "dynamic_service_disabled_proxy"
    const val dynamicServiceDisabledPriceCheck = "dynamic_service_disabled_price_check"
    const val rideFlowTriggered = "ride_flow_triggered"
    const val rideConfirmed = "ride_confirmed"
    const val rideRequested = "ride_requested"
    const val autoCardSelection = "auto_card_selection"
    const val choosePlacesClicked = "Choose_a_saved_places_clicked"
    const val savedPlacesClicked = "Saved_Places_Clicked"
    const val savedPlacesScreenPresented = "Saved_Places_Screen_Presented"
    const val addNewPlaceClicked = "Add_New_Place_Clicked"
    const val rideConfirmationScreenPresented = "Ride_Confirmation_Screen_Presented"
    const val discMultiplierSlashedPricePresented = "disc_multiplier_slashed_price_presented"
    const val surgeMultiplierSlashedPricePresented = "surge_multiplier_slashed_price_presented"
    const val sybeliaSelect = "sybelia_select"
    const val sybeliaScreen = "sybelia_screen"
    const val sybeliaShareTap = "sybelia_share_tap"
    const val sybeliaCallTap = "sybelia_call_tap"
    const val sybeliaLocationTap = "sybelia_location_tap"
    const val sybeliaFilterTap = "sybelia_filter_tap"
    const val sybeliaFilterScreen = "sybelia_filter_screen"
    const val sybeliaFilterApplyTap = "sybelia_filter_apply_tap"
    const val sybeliaSortTap = "sybelia_sort_tap"
    const val sybeliaSortScreen = "sybelia_sort_screen"
    const val sybeliaSortApplyTap = "sybelia_sort_apply_tap"
}
