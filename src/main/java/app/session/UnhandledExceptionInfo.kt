/*
 * Turns a throwable into a JSON object holding its class name, its message and up to one hundred
 * stack frames as strings.
 */
package app.session

import org.json.JSONArray
import org.json.JSONObject

class UnhandledExceptionInfo(private val throwable: Throwable) {

    fun toJson(): JSONObject {
        val exceptionName = throwable.javaClass.name
        // A null message becomes an empty string, so the reason key is always present.
        val exceptionReason = throwable.message ?: ""

        val callStack = throwable.stackTrace.map { it.toString() }

        val data = UnhandledExceptionData(
            exceptionName = exceptionName,
            reason = exceptionReason,
            callStack = callStack
        )

        // Build JSON:
        // {"UnhandledExceptionName": "...", "UnhandledExceptionReason": "...", "UnhandledExceptionCallStack": ["..."]}
        val json = JSONObject()
        json.put("UnhandledExceptionName", data.exceptionName)
        json.put("UnhandledExceptionReason", data.reason)

        val jsonArray = JSONArray()
        // Cap at 100 and add stopper on break
        for ((index, line) in data.callStack.withIndex()) {
            jsonArray.put(line)
            // The check runs after each frame is added, so index 99 is the hundredth frame. A
            // trace of 100 or more frames gives 100 frames plus the marker, 101 entries in all.
            if (index >= 99) {
                jsonArray.put("---BACKTRACE STOPPED AT 100 ENTRIES---")
                break
            }
        }
        json.put("UnhandledExceptionCallStack", jsonArray)

        return json
    }
}
