/*
 * An empty RideResponseException subtype that callers recognise by its type alone.
 */
package me.com.bravono.infrastructure.network.exception

class DailyLimitExceedException  : RideResponseException()
