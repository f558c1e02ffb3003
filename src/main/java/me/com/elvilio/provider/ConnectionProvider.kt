package me.com.elvilio.provider

import kotlinx.coroutines.flow.Flow
import me.com.elvilio.model.LifecycleEvent

/**
 * Transport under the STOMP client: opens the socket, sends raw frames and exposes the received
 * text frames and the socket lifecycle.
 */
interface ConnectionProvider {

    suspend fun connect()

    suspend fun send(frame: String)

    fun getLifecycleEvents(): Flow<LifecycleEvent?>

    fun getMessages(): Flow<String?>

    suspend fun disconnect()
}
