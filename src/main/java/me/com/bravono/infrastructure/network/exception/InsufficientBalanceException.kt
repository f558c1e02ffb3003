/*
 * An empty RideResponseException subtype; the class itself is the whole signal.
 */
package me.com.bravono.infrastructure.network.exception

class InsufficientBalanceException  : RideResponseException()
