/*
 * Delivers a typed result with its code, or an error code with an optional message.
 */
package app.callback

interface ResultCallback2<T> {
    fun onResult(result: T, code: Int)
    fun onError(code: Int, message: String?)
}
