/*
 * A RideResponseException subtype with no fields, distinguished from others only by type.
 */
package me.com.bravono.infrastructure.network.exception

class MonthlyLimitExceedException  : RideResponseException()
