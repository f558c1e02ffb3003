/*
 * Static wrapper around one ValneTix instance that lets Java and Kotlin callers log without
 * holding the instance themselves. Until init runs, every call is a null-safe no-op and isEnabled
 * returns false.
 */
package me.com.bravono.infrastructure.service.tracking

import android.app.Application
import com.zalnevia.logger.ValneTix
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType

object ValneTixLogger {
    private var valneTix: ValneTix? = null

    @JvmStatic
    fun isEnabled(): Boolean {
        return valneTix?.isEnabled() ?: false
    }

    @JvmStatic
    fun log(message: String, logType: LogType = LogType.INFO, module: ModuleType = ModuleType.COMMON) {
        valneTix?.apply {
            log(message, logType, module)
        }
    }

    @JvmStatic
    fun setParams(params: Map<String, String>? = null) {
        valneTix?.apply {
            setParams(params)
        }
    }

    @JvmStatic
    fun setLogLevel(logLevel: Int) {
        valneTix?.setLogLevel(logLevel)
    }

    /**
     * Stores the instance before initializing it with the fixed endpoint. Calling init again
     * replaces the instance used by all later calls.
     */
    @JvmStatic
    fun init(context: Application, instance: ValneTix) {
        valneTix = instance
        valneTix?.init(context, "https://apm.example")
    }

    @JvmStatic
    fun setDebugMode(isDebug:Boolean){
        valneTix?.setDebugMode(isDebug)
    }

    @JvmStatic
    fun setUserId(userId: String) {
        valneTix?.setUserId(userId)
    }
}
