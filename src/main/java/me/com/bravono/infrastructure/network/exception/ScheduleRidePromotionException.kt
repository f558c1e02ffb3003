/*
 * A stateless RideResponseException subtype that handlers recognise by its type.
 */
package me.com.bravono.infrastructure.network.exception

class ScheduleRidePromotionException  : RideResponseException()
