/*
 * Chooses whether times show on a 24-hour clock or with AM/PM.
 */
package me.com.synetra.components.calender

enum class TimeFormat { HOUR_24, AM_PM }
