package me.com.bravono.ridehailing.utils

/**
 * Receives a possibly null result; null means the request failed.
 */
fun interface ResultCallback<T> {
    fun onResult(result: T?)
}
