/*
 * A RideResponseException subtype carrying an isWrongPickup flag, which defaults to false.
 */
package me.com.bravono.infrastructure.network.exception

class ScheduleRideException(val isWrongPickup: Boolean = false)  : RideResponseException()
