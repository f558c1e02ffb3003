/*
 * A data-class RideResponseException subtype carrying msg; equality compares only msg.
 */
package me.com.bravono.infrastructure.network.exception

data class TabbyPaymentException(val msg:String)  : RideResponseException()
