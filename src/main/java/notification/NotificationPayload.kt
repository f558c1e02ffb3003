/*
 * Carries a request's user, module, log type and date range, with the range read from the Gson
 * keys "to" and "from".
 */
package notification

import com.google.gson.annotations.SerializedName
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType

data class NotificationPayload(
    var userId: String? = null,
    val moduleType: ModuleType = ModuleType.COMMON,

    // log type can never be null and will always be INFO by defaults
    val logType: LogType = LogType.INFO,

    @SerializedName("to")
    var endDate: String,

    @SerializedName("from")
    var startDate: String,

    val requestId: Int = 0
) {
    /**
     * Parses startDate as a number and adds 86,399,999 ms, one millisecond short of a day, so a
     * startDate of 0 gives 86399999; a non-numeric startDate throws NumberFormatException.
     */
    val startDateEndMillis: Long
        get() = startDate.toLong() + 86399999L

    override fun toString(): String {
        return "NotificationPayLoad(userId=$userId, moduleType=$moduleType, logType=$logType" +
                ", endDate=$endDate, startDate=$startDate, requestId=$requestId)"
    }
}
