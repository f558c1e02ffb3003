/*
 * Millisecond lengths of a second and of a minute (60000).
 */
package me.com.bravono.utils

private const val SECOND_MILLIS = 1000L

private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
