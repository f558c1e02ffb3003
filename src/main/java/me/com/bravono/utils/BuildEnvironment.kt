package me.com.bravono.utils

import me.com.bravono.infrastructure.service.utils.core.StringUtils

/**
 * Build Environment Configuration
 *
 * This class contains the build environment type.
 */
object BuildEnvironment {
    // Environment constants
    const val ENV_PROD = "PROD"
    /**
     * Get the current build environment.
     */
    var environment: String = ENV_PROD


    /**
     * Check if current build is PROD type.
     */
    val isProd: Boolean
        get() = StringUtils.equalsIgnoreCase(environment, ENV_PROD)


    /**
     * Check if current build is DEV type (anything that's not UAT or PROD).
     */
    val isDev: Boolean
        get() = !isProd && !isUat

    /**
     * Check if current build is UAT type.
     */
    val isUat: Boolean
        get() = StringUtils.equalsIgnoreCase(environment, "UAT")
}
