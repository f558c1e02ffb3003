package me.com.bravono.utils

import java.util.concurrent.TimeUnit

/**
 * Time conversions for countdowns whose length the server sends in seconds.
 */
object TimeUtils {

    @JvmStatic
    fun toMillis(seconds: Int): Long = TimeUnit.SECONDS.toMillis(seconds.toLong())
}
