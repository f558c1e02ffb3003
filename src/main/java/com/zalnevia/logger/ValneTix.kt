package com.zalnevia.logger

import android.app.Application
import android.content.Context
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType
import logger.Logger2
import network.ApiClient

/**
 * Entry point of the logger: set up once from the application, then logs lines while enabled
 * (remote config switches it through setDebugMode) and serves upload requests from push messages.
 */
class ValneTix(private val logger: Logger2) {

    private var context: Context? = null

    @Volatile
    private var enabled = false

    /**
     * Points the upload client at [baseUrl] and schedules the daily log files.
     */
    fun init(context: Application, baseUrl: String) {
        this.context = context
        ApiClient.initialize(baseUrl)
        logger.initialize(context)
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Switches logging on or off; switching it off also stops the daily file work.
     */
    fun setDebugMode(isDebug: Boolean) {
        enabled = isDebug
        if (!isDebug) {
            logger.flush()
        }
    }

    fun log(message: String, logType: LogType, moduleType: ModuleType) {
        if (enabled) {
            logger.log(message, logType, moduleType)
        }
    }

    /**
     * The level is the number of days of log files kept; older files are deleted.
     */
    fun setLogLevel(logLevel: Int) {
        context?.let { logger.setLogLevel(it, logLevel) }
    }

    fun setUserId(userId: String) {
        logger.setUserId(userId)
    }

    /**
     * Parameters of a log request push message; they name the day range to upload.
     */
    fun setParams(params: Map<String, String>?) {
        context?.let { logger.logEvent(it, params) }
    }
}
