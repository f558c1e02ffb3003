package me.com.bravono.infrastructure.service.utils

/** Callers check the connection under this name in this package. */
typealias NetworkUtils = me.com.bravono.infrastructure.service.utils.core.NetworkUtils
