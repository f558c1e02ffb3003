package me.com.bravono.ridehailing.utils

/**
 * Receives a possibly null result; on failure the result is null and the error details follow.
 */
fun interface ServiceCallback<T> {
    fun onResult(result: T?, vararg errors: Any?)
}
