/*
 * Sends a memory event through EventTracker whose properties name the resource pool memory
 * controller as the error site and carry the caller's reason.
 */
package app.session

import com.uxcam.screenshot.capture.ResourcePoolManager

class ResourcePoolReporter(val poolManager: ResourcePoolManager) {
    companion object {
        fun log(reason: String) {
            val map = HashMap<String, String>()
            val method = "[ #event# ]".replace("#event#", "Memory")
            map["site_of_error"] = "ResourcePoolMemoryController"
            map["reason"] = reason

            EventTracker.trackEvent(method, map)
        }
    }
}
