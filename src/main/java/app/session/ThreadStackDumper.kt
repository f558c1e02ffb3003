package app.session

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Walks all live JVM threads and packages their stack traces as JSON.
 */
object ThreadStackDumper {
    /**
     * Collects the stack traces of all live threads. When [dumpAllThreads] is true, collection
     * stops at the thread named [currentThreadName] and only that thread is returned.
     * The first frame of that thread is returned as the crashing site.
     */
    fun collectThreadStacks(currentThreadName: String, dumpAllThreads: Boolean): JsonParsedThread {
        // Thread.getAllStackTraces() is a single snapshot, and threads are visited in the map's
        // iteration order.
        var threadsArr = JSONArray()
        val stackTraces = Thread.getAllStackTraces()
        var crashingSite = ""

        for ((thread, frames) in stackTraces) {
            try {
                val isCurrent = thread.name == currentThreadName
                val threadObj = JSONObject().apply {
                    put("title", thread.name)
                    put("state", thread.state)
                }

                val backtraceArr = JSONArray()
                for (frame in frames) {
                    // The crashing site is the first frame of the first thread whose name matches.
                    // It stays empty if that thread has no frames or no thread has that name.
                    if (isCurrent && crashingSite.isEmpty()) {
                        crashingSite = frame.toString()
                    }
                    backtraceArr.put(frame.toString())
                }
                threadObj.put("backtrace", backtraceArr)

                // When dumpAllThreads is false, every thread is kept, including the named one.
                if (!isCurrent || !dumpAllThreads) {
                    threadsArr.put(threadObj)
                    continue
                }
                // When dumpAllThreads is true and the named thread is found, all threads collected
                // so far are discarded and only that one is returned.
                threadsArr = JSONArray().put(threadObj)
                break
            } catch (ex: JSONException) {
                // A JSON error drops only that thread, and the loop goes on with the rest.
                ex.printStackTrace()
            }
        }

        return JsonParsedThread(threadsArr, crashingSite)
    }
}
