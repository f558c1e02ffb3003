package me.com.bravono.infrastructure.service.utils

import me.com.bravono.infrastructure.service.utils.core.NetworkUtils

/** Callers check the connection under this name. */
typealias DeviceInfo = NetworkUtils
