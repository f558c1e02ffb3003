/*
 * Builds the flat JSON request body describing the app key, device, app build, SDK, local
 * recording counts and environment. Each group is assembled as its own JSONObject and then merged
 * key by key into one object that starts with appKey, so the result has no nested sections.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.device.DeviceUtils
import com.uxcam.datamodel.SdkSettings
import org.json.JSONObject
import app.util.AppContext

class PayloadBuilder(
    private val context: Context,
    private val defaultEnvironmentProvider: EnvironmentProvider,
    uxConfigRepository: Observer,
) : RequestBuilder {
    override fun buildPayload(appKey: String): JSONObject {
        val deviceInfo = JSONObject().apply {
            put("deviceId", DeviceUtils.getDeviceId(context))
            put("deviceModelName", Build.MODEL)
            put("deviceType", DeviceUtils.getDeviceType(context))
            put("osVersion", Build.VERSION.RELEASE)
        }

        val appInfo = JSONObject().apply {
            // Only the first element of the version info pair is sent.
            put("appVersion", AppContext.getVersionInfo(context).first)
            put("buildIdentifier", AppContext.getBuildIdentifier(context, SdkSettings.buildIdentifier))
        }

        val sdkInfo = JSONObject().apply {
            put("platform", "android")
            put("sdkVersion", "3.8.4")
            put("sdkVersionNumber", 621)
        }

        // Both counts default to 0 when the key or preferences are absent.
        val sharedPreferences: SharedPreferences? = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
        val usageInfo = JSONObject().apply {
            // getInt returns the given default of 0 when the key is missing, so a fresh install
            // reports zero sessions and videos.
            put("sessionsRecordedOnDevice", sharedPreferences?.getInt("recorded_session_count", 0) ?: 0)
            put("videosRecordedOnDevice", sharedPreferences?.getInt("recorded_video_count", 0) ?: 0)
        }

        val environmentInfo = JSONObject().apply {
            put("environment", defaultEnvironmentProvider.getEnvironment(context))
        }

        val payload = JSONObject().apply {
            put("appKey", appKey)
        }

        // Groups are merged in this order, so a key repeated in a later group would overwrite an
        // earlier one; the current keys are all distinct.
        mergeJsonObject(payload, deviceInfo)
        mergeJsonObject(payload, appInfo)
        mergeJsonObject(payload, sdkInfo)
        mergeJsonObject(payload, usageInfo)
        mergeJsonObject(payload, environmentInfo)

        return payload
    }

    /**
     * Copies every top-level key of source into target, replacing any existing value there; nested
     * values are put by reference, not copied.
     */
    private fun mergeJsonObject(target: JSONObject, source: JSONObject) {
        val keys: Iterator<String> = source.keys()

        while (keys.hasNext()) {
            val key = keys.next()
            target.put(key, source.get(key))
        }
    }


}
