package com.uxcam.datamodel

/**
 * Memory the app used, in kilobytes.
 */
class MemoryUsage {
    @JvmField
    var kilobytes = 0.0
}
