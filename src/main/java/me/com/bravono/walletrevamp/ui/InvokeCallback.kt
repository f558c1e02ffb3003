/*
 * Wraps a no-argument callback as a function object; invoking it runs the callback.
 */
package me.com.bravono.walletrevamp.ui

class InvokeCallback(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        invokeCallback()
    }

    fun invokeCallback() {
        callback()
    }
}
