/*
 * A RideResponseException subtype with no state; catching it by type identifies the case.
 */
package me.com.bravono.infrastructure.network.exception

class DeepLinkExpiredException  : RideResponseException()
