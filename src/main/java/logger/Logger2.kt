package logger

import android.content.Context
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType

/**
 * Logger behind ValneTix: stores log lines, keeps the daily files and uploads them on request.
 */
interface Logger2 {

    fun initialize(context: Context)

    /**
     * The level is the number of days of log files to keep.
     */
    fun setLogLevel(context: Context, logLevel: Int)

    fun log(message: String, logType: LogType, moduleType: ModuleType)

    fun flush()

    fun setUserId(userId: String)

    /**
     * Takes the parameters of a log request push message and enqueues the upload they ask for.
     */
    fun logEvent(context: Context, logMessage: Map<String, String>?)
}
