/*
 * Assembles the verification context for a session start from the current app, device,
 * environment, network and local counters. createSessionStartPayload is the entry point: it calls
 * the three info builders, reads daily counts from shared preferences, classifies connectivity,
 * refreshes and reads the upload counters, and sets forceRefresh from the trigger type. Each call
 * reads fresh values, so repeated calls can differ as the device state changes.
 */
package app.session

import android.content.Context
import android.os.Build
import app.device.DeviceUtils
import app.util.AppContext
import app.util.NetworkUtils
import com.uxcam.datamodel.SdkSettings
import com.uxcam.env.Environment
import com.uxcam.internals.EnvironmentType
import com.uxcam.internals.NetworkStatus
import java.util.TimeZone

class SessionStartFactory(
    val context: Context,
    uxConfigRepository: Observer,
    private val defaultEnvironmentProvider: EnvironmentProvider,
    fileRootUrl: String,
    private val sessionCounters: LogStats?
) {

    /**
     * Simply exposes the constructor's counters object, which may be null;
     * createSessionStartPayload requires it to be set.
     */
    val counters by lazy { sessionCounters }

    fun buildAppInfo(): AppInfo {
        val versionInfo = AppContext.getAppVersionInfo(context)
        val packageName = AppContext.getApplicationPackageName(context, null)
        val appVersion: String = versionInfo.first
        val buildNumber = SdkSettings.buildNumber
        // Detect the hybrid framework hosting the app by probing for its entry classes
        val targetFramework = try {
            // The probes run in a fixed order and the first class found wins, so an app bundling
            // both React Native and Flutter classes reports react-native; no match falls through
            // to native.
            Class.forName("com.facebook.react.ReactApplication")
            "react-native"
        } catch (e: ClassNotFoundException) {
            try {
                Class.forName("io.flutter.embedding.engine.FlutterEngine")
                "flutter"
            } catch (e: ClassNotFoundException) {
                try {
                    Class.forName("org.apache.cordova.CordovaActivity")
                    "cordova"
                } catch (e: ClassNotFoundException) {
                    try {
                        Class.forName("mono.android.Runtime")
                        "xamarin"
                    } catch (e: ClassNotFoundException) {
                        "native"
                    }
                }
            }
        }

        return AppInfo(
            packageName = packageName,
            appVersion = appVersion,
            buildIdentifier = buildNumber,
            frameworkType = targetFramework
        )
    }

    fun createDeviceInfo(): DeviceInfo {
        val deviceId = DeviceUtils.getDeviceId(context)
        val deviceType = DeviceUtils.getDeviceType(context)
        val deviceModel = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val displayMetrics = context.resources.displayMetrics
        // Width by height in pixels as the display reports them now, e.g. 1080x2400, so the value
        // can swap with orientation.
        val screenResolution = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
        val timezone = TimeZone.getDefault().id

        return DeviceInfo(
            deviceId = deviceId,
            deviceType = deviceType,
            deviceModel = deviceModel,
            osVersion = osVersion,
            screenResolution = screenResolution,
            timezone = timezone
        )
    }

    fun createEnvironmentInfo(): EnvironmentInfo {
        return EnvironmentInfo(
            type = when (defaultEnvironmentProvider.getEnvironment(context)) {
                Environment.RELEASE -> EnvironmentType.PRODUCTION
                Environment.BETA -> EnvironmentType.STAGING
                Environment.ALPHA -> EnvironmentType.DEVELOPMENT
                else -> EnvironmentType.CUSTOM
            }
        )
    }

    fun createSessionStartPayload(trigger: SessionTrigger): VerificationContext {
        val environment = createEnvironmentInfo()
        val device = createDeviceInfo()
        val appInfo = buildAppInfo()
        val prefs = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
        // Missing keys default to 0, and a null preferences object also yields 0.
        val dailySessionCount = prefs?.getInt("recorded_session_count", 0) ?: 0
        val dailyRecordedSessionCount = prefs?.getInt("recorded_video_count", 0) ?: 0
        val sessionInfo = SessionConfig(null, 0, 0, dailySessionCount, dailyRecordedSessionCount, false)
        // Connectivity is checked first, so a connection is only labelled METERED when a network
        // is available at all.
        val networkInfo = when {
            !NetworkUtils.isNetworkAvailable(context, true) -> NetworkStatus.DISCONNECTED

            NetworkUtils.isMeteredConnection(context) -> NetworkStatus.METERED
            else -> NetworkStatus.CONNECTED
        }
        // Throws NullPointerException when no counters object was supplied; refreshStats runs
        // before the reads so the three counts come from the same refresh.
        val statsProvider = counters!!
        statsProvider.refreshStats()
        val (uploaded, pending, debugLog) = Triple(
            statsProvider.uploadedCount,
            statsProvider.pendingCount,
            statsProvider.debugLogCount
        )
        val pendingCounts = PendingCounts(
            uploadedCount = uploaded,
            pendingCount = pending,
            debugLogCount = debugLog
        )
        // Only a NewSessionTrigger or a ManualSessionConfig forces a refresh; every other trigger
        // leaves it false.
        val forceRefresh = when (trigger) {
            is NewSessionTrigger, is ManualSessionConfig -> true
            else -> false
        }

        return VerificationContext(
            environment = environment,
            deviceInfo = device,
            appInfo = appInfo,
            sessionInfo = sessionInfo,
            networkStatus = networkInfo,
            pendingCounts = pendingCounts,
            forceRefresh = forceRefresh
        )
    }
}
