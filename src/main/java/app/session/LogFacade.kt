/*
 * Static entry points, callable from Java, that forward to InternalLogger.log with level codes 2
 * for error, 1 for debug and 4 for warning.
 */
package app.session

import app.session.LogCategory

/**
 * Internal logging facade
 */

object LogFacade {

    @JvmStatic
    fun logError(msg: String, tag:LogCategory?) {
        InternalLogger.log(msg,2,tag)
    }

    @JvmStatic
    fun logDebug(msg: String, tag:LogCategory?) {
        InternalLogger.log(msg,1,tag)
    }

    @JvmStatic
    fun logWarning(msg: String, tag:LogCategory?) {
        InternalLogger.log(msg,4,tag)
    }
}
