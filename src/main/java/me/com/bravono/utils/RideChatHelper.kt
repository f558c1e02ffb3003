package me.com.bravono.utils

import android.content.Context
import app.source.RideChatArgs
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.socket.SocketManager

/**
 * Opens ride chat through [SocketManager] when socket chat is enabled in remote config.
 * When disabled, does nothing.
 */
object RideChatHelper {
    fun openRideChat(
        context: Context,
        rideId: String,
        fullScreen: Boolean = false
    ) {
        // Returns silently when the remote flag is off, so callers get no sign that chat did not
        // open.
        if (!RemoteConfigProvider.getBooleanConfig("is_socket_chat_enabled")) return
        SocketManager.launch(context, RideChatArgs(rideId), fullScreen)
    }
}
