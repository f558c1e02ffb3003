/*
 * Holds display durations in seconds for each pre-ride header view, plus a loop count for the last
 * two views, read from snake_case JSON keys.
 */
package me.com.bravono.v3.postacceptance.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so each time is 3 seconds except the accepted view's 1, and the
 * loop count is 30.
 */
data class PreRideHeaderConfig(
    @SerializedName("ride_request_view_time_seconds")
    val preHeaderTime: Int = 3,

    @SerializedName("first_heading_view_time_seconds")
    val firstHeadingTime: Int = 3,

    @SerializedName("second_heading_view_time_seconds")
    val secondHeadingTime: Int = 3,

    @SerializedName("third_heading_view_time_seconds")
    val thirdHeadingTime: Int = 3,

    @SerializedName("fourth_heading_view_time_seconds")
    val fourthHeadingTime: Int = 3,

    @SerializedName("driver_accepted_view_time_seconds")
    val driverAcceptedStateTime: Int = 1,

    @SerializedName("loop_count_for_third_and_fourth_view")
    val loopCountForLastTwoStates: Int = 30
)
