/*
 * A stateless RideResponseException subtype that is told apart by its class.
 */
package me.com.bravono.infrastructure.network.exception

class FareExpireException  : RideResponseException()
