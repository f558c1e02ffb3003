/*
 * Uses reflection to check whether WorkManager is on the classpath and whether its getInstance
 * call succeeds for a context. The first answer, true or false, is cached for every later call.
 */
package app.session

import android.content.Context
import java.lang.reflect.InvocationTargetException

object WorkManagerDetector {
    /**
     * A null value means the check has not run yet; concurrent first calls may each run the check.
     */
    @Volatile
    private var workManagerAvailable: Boolean? = null

    fun isAvailable(context: Context): Boolean {
        // Once an answer is cached, it is returned for any later context, even a different one.
        workManagerAvailable?.let { return it }

        val available = try {
            val workManagerClass = Class.forName("androidx.work.WorkManager")
            val getInstance = workManagerClass.getMethod("getInstance", Context::class.java)
            // The receiver is null because getInstance is static; the returned instance is
            // discarded.
            getInstance.invoke(null, context)
            LogHelper.tag("WorkManagerDetector").d("WorkManager is available and initialized")
            true
        } catch (e: ClassNotFoundException) {
            LogHelper.tag("WorkManagerDetector").d("WorkManager classes not found in classpath")
            false
        } catch (e: NoClassDefFoundError) {
            LogHelper.tag("WorkManagerDetector").d("WorkManager dependencies missing: ${e.message}")
            false
        } catch (e: InvocationTargetException) {
            val cause = e.cause
            LogHelper.tag("WorkManagerDetector").d("WorkManager initialization failed: ${cause?.message ?: e.message}")
            false
        } catch (e: Exception) {
            LogHelper.tag("WorkManagerDetector").d("WorkManager detection failed: ${e.message}")
            false
        }

        // Failures are cached as well, so a failed check is never retried.
        workManagerAvailable = available
        return available
    }
}
