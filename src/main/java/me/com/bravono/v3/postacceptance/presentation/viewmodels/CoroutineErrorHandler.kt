/*
 * Defines a coroutine exception handler element that is registered under whatever key its caller
 * passes in.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine builders find a handler through CoroutineExceptionHandler.Key, so only that key makes
 * this element take effect.
 */
class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    // Uncaught coroutine exceptions are ignored
    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}
