/*
 * Pairs a caller name with an optional callback and a label that only this class can set.
 */
package app.caller

import callback.CallerCallback

class CallerInfo(private val callerName: String) {
    var callback: CallerCallback? = null
    var label: String? = null
        private set
}
