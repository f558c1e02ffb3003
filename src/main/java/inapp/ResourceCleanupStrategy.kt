/*
 * Implements CleanupStrategy by handing one block per URL to the executor; each block makes two
 * provider calls with that URL and then passes the URL to the success callback.
 */
package inapp

import com.clevertap.android.sdk.inapp.images.InAppResourceProvider
import com.clevertap.android.sdk.task.a_2
import com.clevertap.android.sdk.task.b

class ResourceCleanupStrategy @JvmOverloads constructor(
    override val inAppResourceProvider: InAppResourceProvider,
    private val executor: b = a_2.a()
) : CleanupStrategy {

    /**
     * An empty list schedules nothing and never calls successBlock.
     */
    override fun cleanup(urls: List<String>, successBlock: (String) -> Unit) {
        urls.forEach { url ->
            executor.b().g("InAppCleanupStrategyExecutors") {
                cleanupUrl(url, successBlock)
            }
        }
    }

    private fun cleanupUrl(url: String, successBlock: (String) -> Unit) {
        inAppResourceProvider.d(url)
        inAppResourceProvider.c(url)
        successBlock(url)

    }

    companion object
}
