package app.cache.clevertap

import F3.v_2
import android.content.Context
import com.clevertap.android.sdk.q_2
import org.json.JSONObject

/**
 * Syncs the local data store with data received from upstream; failures are logged.
 */
internal class LocalCacheSyncer(
  private val localDataStore: q_2,
  private val logger: v_2,
  private val accountId: String,
) : CacheSyncBase() {
  override fun sync(jsonObject: JSONObject?, tag: String?, context: Context?) {
    // Errors from the store write are logged with the account id instead of being thrown.
    runCatching {
      localDataStore.W(context, jsonObject)
    }.onFailure { throwable ->
      logger.b(accountId, "Failed to sync local cache with upstream", throwable)
    }
  }
}
