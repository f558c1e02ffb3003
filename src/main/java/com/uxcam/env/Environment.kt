package com.uxcam.env

/**
 * Build environment the host app reports its sessions under.
 */
enum class Environment {
    RELEASE,
    BETA,
    ALPHA,
}
