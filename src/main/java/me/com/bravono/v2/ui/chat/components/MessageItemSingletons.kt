/*
 * Holds two composable samples, each building one Chat and rendering it as a message row: the
 * first as a passenger message, the second as a driver message. Nothing is shared between them, so
 * they can be invoked in any order.
 */
package me.com.bravono.v2.ui.chat.components

import androidx.compose.runtime.Composable

import app.chat.InAppChatTranslations

import me.com.bravono.models.Chat
import me.com.bravono.v2.common.model.Ride.RideDriver

// Sample passenger and driver message rows.
internal object MessageItemSingletons {
    /**
     * The passenger sample passes an empty accessibility label and gives the role as plain text.
     */
    val lambda1: @Composable () -> Unit = {
        val chatPassenger = Chat(
            text = "this is a text message",
        )
        rowPassengerMessage(
            chat = chatPassenger,
            accessibilityLabel = "",
            role = "Passenger",
        )
    }
    /**
     * The driver sample passes English labels, message id 1 and voice callbacks that ignore every
     * argument.
     */
    val lambda2: @Composable () -> Unit = {
        val chatDriver = Chat(
            text = "this is a reply",
        )
        val inAppTranslations = InAppChatTranslations(
            viewTranslationText = "View Translation",
            viewOriginalText = "View Original",
            justNowText = "Just now",
            driverFirstName = RideDriver(
                name = "Driver",
            ),
            noName = "Passenger",
        )
        rowDriverMessage(
            accessibilityLabel = "auto_generated_message",
            language = "en",
            messageId = 1,
            chat = chatDriver,
            voiceChatProgress = { _, _, _, _ -> },
            voiceChatDuration = { _, _, _ -> },
            inAppTranslations = inAppTranslations,
        )
    }
}
