/*
 * Builds a description of what screen capture can rely on for the running device, using Build
 * fields, display metrics and ActivityManager queries, and caches it. getCaptureCapabilities
 * returns the stored profile when there is one. Otherwise it derives the support flags, bitmap
 * limits, preferred method, quirk list and performance numbers, then stores the profile and hands
 * it to telemetry. The boolean support checks memoize into a string-keyed map, so later reads
 * while building the profile reuse results already computed. reset empties both caches, so the
 * next call recomputes and records again.
 */
package com.uxcam.screenshot.capture

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Size

/**
 * Proactive capability detection for screen capture on Android.
 *
 * CaptureCapabilityDetector builds a device-specific [CaptureCapabilityProfile]
 * that describes the supported capture strategies, device quirks, and performance
 * characteristics.
 *
 * @property context Application context used to query system services.
 * @property telemetry Recorder that receives the computed profile.
 */
class CaptureCapabilityDetector(
    private val context: Context,
    private val telemetry: CaptureRecorder
) {
    /**
     * Null before the first call and after reset; any non-null value is returned as-is without
     * touching telemetry.
     */
    private var cachedProfile: CaptureCapabilityProfile? = null
    /**
     * Values are stored as Any and cast back to Boolean by each reader, so every key here must
     * only ever hold a Boolean.
     */
    private val capabilityCache = mutableMapOf<String, Any>()

    /**
     * Returns the capture capability profile for the current device and OS version.
     *
     * Results are cached after the first call.
     *
     * @return A [CaptureCapabilityProfile] describing optimal capture settings.
     */
    fun getCaptureCapabilities(): CaptureCapabilityProfile {
        // A repeat call returns here, so the profile is built and recorded once per cache
        // lifetime.
        cachedProfile?.let { return it }

        val deviceInfo = createDeviceInfo()
        val quirks = detectKnownQuirks()

        // The pixelcopy entry is cached while the first argument is evaluated, so
        // selectCaptureMethod and createPerformanceCharacteristics read the cached value instead
        // of re-running the checks.
        val profile = CaptureCapabilityProfile(
            supportsPixelCopy = isPixelCopySupported(),
            supportsSurfaceControl = isSurfaceControlSupported(),
            supportsHardwareAcceleration = isHardwareAccelerationSupported(),
            maxBitmapSize = computeMaxBitmapSize(),
            optimalCaptureMethod = selectCaptureMethod(),
            knownQuirks = quirks,
            performanceCharacteristics = createPerformanceCharacteristics()
        )

        // The profile is stored before telemetry runs, so it stays cached even if recordProfile
        // throws.
        cachedProfile = profile
        telemetry.recordProfile(profile)

        return profile
    }

    /**
     * Clears cached capabilities and resets internal state.
     */
    fun reset() {
        capabilityCache.clear()
        cachedProfile = null
    }

    private fun createDeviceInfo(): DeviceInfo {
        val display = context.resources.displayMetrics
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        
        // totalMem is in bytes and integer division truncates; for example, 4,294,967,296 bytes
        // gives 4096 MB.
        return DeviceInfo(
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            apiLevel = Build.VERSION.SDK_INT,
            totalMemoryMB = memInfo.totalMem / (1024 * 1024),
            screenDensity = display.density,
            screenSize = Size(display.widthPixels, display.heightPixels)
        )
    }
    
    private fun isSamsung(): Boolean {
        return Build.MANUFACTURER.equals("samsung", ignoreCase = true)
    }
    
    private fun isGooglePixel(): Boolean {
        return Build.MANUFACTURER.equals("Google", ignoreCase = true) &&
               Build.MODEL.contains("Pixel", ignoreCase = true)
    }
    
    private fun isXiaomiFamily(): Boolean {
        // Kotlin's lowercase() is locale-independent, and the match must equal one of the listed
        // names exactly.
        return Build.MANUFACTURER.lowercase() in listOf("xiaomi", "redmi", "poco")
    }
    
    private fun isHuawei(): Boolean {
        return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
    }
    
    private fun isOnePlus(): Boolean {
        return Build.MANUFACTURER.equals("OnePlus", ignoreCase = true)
    }
    
    private fun isOppoFamily(): Boolean {
        return Build.MANUFACTURER.lowercase() in listOf("oppo", "realme", "vivo")
    }
    
    private fun isAndroidOreo(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
    private fun isPreAndroid10(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    private fun isAndroid12OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    
    /**
     * True only for Samsung on API 26 exactly, or for Huawei on API 28 or lower.
     */
    private fun isPixelCopyBuggy(): Boolean {
        // Known PixelCopy issues on specific devices
        return (isSamsung() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ||
               (isHuawei() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
    }
    
    private fun isPixelCopyExcluded(): Boolean {
        return false
    }
    
    private fun isSurfaceViewCaptureBroken(): Boolean {
        // Some devices have broken SurfaceView capture
        return isSamsung() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
    }
    
    private fun isLowRamDevice(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.isLowRamDevice
    }
    
    private fun isMediaTekDevice(): Boolean {
        return try {
            val hardware = Build.HARDWARE.lowercase()
            val board = Build.BOARD.lowercase()
            // A match on "mt" anywhere in either string counts.
            hardware.contains("mt") || board.contains("mt") || 
            hardware.contains("mediatek") || board.contains("mediatek")
        } catch (e: Exception) {
            false
        }
    }
    
    private fun isLowMemoryDevice(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This is broader than isLowRamDevice because a per-app memory class under 128 MB also
        // qualifies, so a device can get HIGH_MEMORY_PRESSURE without LOW_RAM_DEVICE.
        return activityManager.isLowRamDevice || activityManager.memoryClass < 128
    }
    
    private fun isPixelCopySupported(): Boolean {
        // getOrPut runs the block only when the key is absent; later calls return the stored
        // result until reset.
        return capabilityCache.getOrPut("pixelcopy") { !isPixelCopyBuggy() && !isPixelCopyExcluded() } as Boolean
    }
    
    private fun isHardwareAccelerationSupported(): Boolean {
        return capabilityCache.getOrPut("hardware_acceleration") {
            try {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val info = am.deviceConfigurationInfo
                // reqGlEsVersion packs the major version in the high 16 bits, so 0x20000 means
                // OpenGL ES 2.0 or newer; an exception is cached as false.
                info.reqGlEsVersion >= 0x20000
            } catch (e: Exception) {
                false
            }
        } as Boolean
    }
    
    private fun isSurfaceControlSupported(): Boolean {
        // SurfaceControl capture is experimental and always disabled
        return capabilityCache.getOrPut("surfacecontrol") { false } as Boolean
    }
    
    private fun computeMaxBitmapSize(): Size {
        return try {
            val display = context.resources.displayMetrics
            val maxDimension = computeMaxDimension()
            
            // Example: a 1080x2400 display gives a max dimension of 4096, so the width is
            // min(4096, 2160) = 2160 and the height is min(4096, 4800) = 4096.
            val maxWidth = minOf(maxDimension, display.widthPixels * 2)
            val maxHeight = minOf(maxDimension, display.heightPixels * 2)
            
            Size(maxWidth, maxHeight)
        } catch (e: Exception) {
            Size(4096, 4096) // Safe fallback
        }
    }
    
    private fun computeMaxDimension(): Int {
        return try {
            val display = context.resources.displayMetrics
            val totalPixels = maxOf(display.widthPixels, display.heightPixels)
            // Tiers are chosen by the longer screen side. For example, 2400 falls into the 4096
            // tier and 1200 into the 1024 tier.
            val baseSize = when {
                totalPixels >= 3000 -> 8192
                totalPixels >= 2000 -> 4096
                totalPixels >= 1500 -> 2048
                else -> 1024
            }
            // The cap at twice the longer side only lowers the top tier. For example, 3200 gives
            // min(8192, 6400) = 6400.
            minOf(baseSize, totalPixels * 2)
        } catch (e: Exception) {
            4096
        }
    }
    
    /**
     * Because the surfacecontrol entry is always false, the result is PIXEL_COPY when PixelCopy
     * passes and LEGACY_DRAW otherwise.
     */
    private fun selectCaptureMethod(): CaptureMethod {
        return when {
            isPixelCopySupported() -> CaptureMethod.PIXEL_COPY
            isSurfaceControlSupported() -> CaptureMethod.SURFACE_CONTROL_EXPERIMENTAL
            else -> CaptureMethod.LEGACY_DRAW
        }
    }
    
    private fun detectKnownQuirks(): List<DeviceQuirk> {
        val quirks = mutableListOf<DeviceQuirk>()

        // Only the first matching branch runs, so at most one vendor group contributes quirks. A
        // Google Pixel gets a quirk only on API 26.
        when {
            isSamsung() -> {
                if (isPreAndroid10()) {
                    quirks.add(DeviceQuirk.SAMSUNG_HARDWARE_LAYER_ISSUE)
                }
                // Galaxy models get the delay quirk on every API level. The hardware layer quirk
                // applies only below API 29.
                if (Build.MODEL.lowercase().contains("galaxy")) {
                    quirks.add(DeviceQuirk.SAMSUNG_PIXELCOPY_DELAY)
                }
            }
            isGooglePixel() -> {
                if (isAndroidOreo()) {
                    quirks.add(DeviceQuirk.PIXEL_COPY_TIMEOUT)
                }
            }
            isXiaomiFamily() -> {
                quirks.add(DeviceQuirk.XIAOMI_SCREENSHOT_RESTRICTION)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    quirks.add(DeviceQuirk.MIUI_PERMISSION_OVERLAY)
                }
            }
            isHuawei() -> {
                quirks.add(DeviceQuirk.HUAWEI_GPU_RENDERING_ISSUE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    quirks.add(DeviceQuirk.EMUI_SECURE_WINDOW)
                }
            }
            isOnePlus() -> {
                quirks.add(DeviceQuirk.ONEPLUS_CANVAS_CORRUPTION)
            }
            isOppoFamily() -> {
                quirks.add(DeviceQuirk.COLOR_OS_OVERLAY_RESTRICTION)
            }
        }

        // Common quirks
        if (isAndroid12OrLater()) {
            quirks.add(DeviceQuirk.COMPOSE_RENDERING_DELAY)
        }

        // The checks below apply to every vendor and add to the list in order. A low-RAM device
        // gets both HIGH_MEMORY_PRESSURE and LOW_RAM_DEVICE.
        if (isSurfaceViewCaptureBroken()) {
            quirks.add(DeviceQuirk.SURFACE_VIEW_CAPTURE_FAILURE)
        }

        if (isLowMemoryDevice()) {
            quirks.add(DeviceQuirk.HIGH_MEMORY_PRESSURE)
        }

        if (isLowRamDevice()) {
            quirks.add(DeviceQuirk.LOW_RAM_DEVICE)
        }

        if (isMediaTekDevice()) {
            quirks.add(DeviceQuirk.MEDIATEK_BITMAP_ALLOCATION)
        }

        // Version-specific quirks
        when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.O -> quirks.add(DeviceQuirk.ANDROID_O_PIXELCOPY_BUGS)
            Build.VERSION_CODES.Q -> quirks.add(DeviceQuirk.ANDROID_Q_SCOPED_STORAGE)
            // API 30 and 31 share one quirk. On 31 this entry sits alongside
            // COMPOSE_RENDERING_DELAY added above.
            Build.VERSION_CODES.R, Build.VERSION_CODES.S -> quirks.add(DeviceQuirk.ANDROID_R_PRIVACY_CHANGES)
        }

        return quirks
    }

    private fun createPerformanceCharacteristics(): PerformanceProfile {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryClass = activityManager.memoryClass
        val isLowRam = activityManager.isLowRamDevice

        // Arguments are positional, so their order must follow the PerformanceProfile constructor.
        // The second value is a quarter of memoryClass capped at 50, for example 128 gives 32 and
        // 256 gives 50.
        return PerformanceProfile(
            when {
                // The hardware acceleration check runs only when PixelCopy is unsupported. Both
                // values are already cached by the time this runs.
                isPixelCopySupported() -> 25L
                isHardwareAccelerationSupported() -> 35L
                else -> 60L
            },
            minOf(memoryClass / 4, 50),
            if (isHardwareAccelerationSupported()) 25f else 45f,
            !isLowRam,
            if (isLowRam) 10f else when {
                // A low-RAM device gets 10f regardless of memoryClass. Otherwise, for example, a
                // memoryClass of 192 gives 15f.
                memoryClass < 128 -> 12f
                memoryClass < 256 -> 15f
                else -> 20f
            }
        )
    }
}
