package com.uxcam.screenshot.capture

/**
 * Device-specific quirks affecting screenshot capture.
 */
enum class DeviceQuirk {
    // Samsung-specific quirks
    SAMSUNG_HARDWARE_LAYER_ISSUE,
    SAMSUNG_PIXELCOPY_DELAY,
    
    // PixelCopy-related quirks
    PIXEL_COPY_TIMEOUT,
    
    // Xiaomi/MIUI quirks
    XIAOMI_SCREENSHOT_RESTRICTION,
    MIUI_PERMISSION_OVERLAY,
    
    // Huawei/EMUI quirks
    HUAWEI_GPU_RENDERING_ISSUE,
    EMUI_SECURE_WINDOW,
    
    // OnePlus/ColorOS quirks
    ONEPLUS_CANVAS_CORRUPTION,
    COLOR_OS_OVERLAY_RESTRICTION,
    
    // General MediaTek quirks
    MEDIATEK_BITMAP_ALLOCATION,
    
    // Compose-specific quirks
    COMPOSE_RENDERING_DELAY,
    SURFACE_VIEW_CAPTURE_FAILURE,
    
    // Generic Android quirks
    HIGH_MEMORY_PRESSURE,
    LOW_RAM_DEVICE,
    ANDROID_O_PIXELCOPY_BUGS,
    ANDROID_Q_SCOPED_STORAGE,
    ANDROID_R_PRIVACY_CHANGES
}
