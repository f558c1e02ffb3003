package com.uxcam.internals

/**
 * Whether a captured frame's bitmap goes back to the bitmap pool when it is released (ALWAYS) or
 * is left for the garbage collector (NEVER).
 */
enum class PoolReturnPolicy {
    ALWAYS,
    NEVER,
}
