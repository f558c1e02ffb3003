/*
 * Carries a snapped time together with the wheel index it landed on. Each value is tagged as
 * either an hour or a minute pick.
 */
package me.com.synetra.components.calender

import java.time.LocalTime

sealed class SnappedDateTime(val snappedLocalTime: LocalTime, val snappedIndex: Int) {

    data class Hour(
        val localTime: LocalTime,
        val index: Int
    ) : SnappedDateTime(localTime, index)

    data class Minute(
        val localTime: LocalTime,
        val index: Int
    ) : SnappedDateTime(localTime, index)

}
