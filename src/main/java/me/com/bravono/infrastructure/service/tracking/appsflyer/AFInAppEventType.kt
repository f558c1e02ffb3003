/*
 * Names custom AppsFlyer events; AppsFlyerTracker logs each name lowercased.
 */
package me.com.bravono.infrastructure.service.tracking.appsflyer

enum class AFInAppEventType {
    FIRST_RIDE,
}
