/*
 * Contract for code that wants incoming socket payloads for one subscription.
 */
package me.com.bravono.infrastructure.service.socket

import app.source.BasePayload

interface ReceiverCallback {
    fun onPayloadReceived(basePayload: BasePayload)
}
