package me.com.bravono.infrastructure.service.tracking

/** Callers build the event parameters under this name. */
typealias EventProperties = TrackingEvent
