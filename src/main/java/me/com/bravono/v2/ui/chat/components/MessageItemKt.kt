/*
 * Draws chat rows as bubbles. The driver row builds its display values from the message and the
 * translation settings. It then hands chatBubble a remembered click callback that runs
 * onTranslateClick. That function records a tracking event and then requests a translation, shows
 * a cached translation, or restores the original text, passing the chosen text to
 * updateChatMessage. The passenger row draws an end-aligned bubble with no translation action.
 */
package me.com.bravono.v2.ui.chat.components

import chatactions.ChatMessageUpdater
import chatactions.ChatMessageTranslator
import chat.ChatMessage
import app.chat.InAppChatTranslations
import app.source.SourceInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.Locale
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v2.common.utils.DateHelper
import me.com.synetra.components.ChatBubble as chatBubble
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun rowDriverMessage(
    originalLanguage: String?,
    chatIndex: Int,
    message: SourceInfo,
    translateText: ChatMessageTranslator,
    updateChatMessage: ChatMessageUpdater,
    isSelected: Boolean = false,
    inAppChatTranslations: InAppChatTranslations,
    source: String,
) {
    // Only a ChatMessage gets a relative time. Any other SourceInfo gets an empty label, and a
    // null timestamp is passed to DateHelper as an empty string.
    val timeInAgoText =
        if (message is ChatMessage) DateHelper.formatJustNowOr(
            message.timestamp ?: "",
            inAppChatTranslations.justNowText,
        )
        else ""

    val driverName = inAppChatTranslations.rideDriver?.name ?: ""
    val driverPhotoUrl = inAppChatTranslations.rideDriver?.photo ?: ""
    val isTranslated = message.source?.isTranslated == true
    val messageText = message.name ?: ""
    // The label names the action that reverses the current state, so a translated message offers
    // the original text.
    val translateActionText =
        if (isTranslated) {
            inAppChatTranslations.viewOriginalText
        } else {
            inAppChatTranslations.viewTranslationText
        }
    // A message whose originalLanguage equals the device language, such as "en" on an English
    // device, hides the translation control. A null originalLanguage never matches, so it leaves
    // the control shown when the feature is on.
    val isChatTranslationEnabled =
        inAppChatTranslations.isChatTranslationEnabled &&
            originalLanguage != Locale.getDefault().language
    // The remote flag is read again on each recomposition of this row.
    val isAutoChatMessageEnabled = RemoteConfigProvider.getBooleanConfig("is_auto_message_enabled")

    chatBubble(
        profileImage = driverPhotoUrl,
        messageTime = timeInAgoText,
        messengerName = driverName,
        messageContent = messageText,
        annotatedText = translateActionText,
        isTranslated = isTranslated,
        showTextTranslation = isChatTranslationEnabled,
        translateTextClicked = remember(message, translateText, chatIndex, originalLanguage, updateChatMessage) {
            {
                // The remember keys are the five values the lambda captures. chatBubble keeps the
                // same callback until one of them changes.
                onTranslateClick(message, translateText, chatIndex, originalLanguage, updateChatMessage)
            }
        },
        loading = isSelected,
        source = source,
        isAutoMessageEnabled = isAutoChatMessageEnabled,
    )
}

private fun onTranslateClick(
    message: SourceInfo,
    translateText: ChatMessageTranslator,
    chatIndex: Int,
    originalLanguage: String?,
    updateChatMessage: ChatMessageUpdater,
) {
    // Clevertap Tracking Event
    EventTracker.trackEvent(
        CleverTapKeys.EventNames.chatTranslate,
        TrackingEvent(
            "ride_requested_screen",
            "ChatTranslate",
        ),
    )

    val messageText = message.name

    // A null name makes the click only record the tracking event.
    if (messageText != null) {
        // A null source makes this comparison false, so control falls to the restore branch.
        // There, with originalText also null, the update receives the message name.
        if (message.source?.isTranslated == false) {
            val translatedText = message.source?.translatedText
            // With no cached translation, a translation is requested and the flag stays false. The
            // update below still runs at once with whatever translatedText holds now, or the
            // message text when it is null or empty.
            if (translatedText.isNullOrEmpty()) {
                val language = Locale.getDefault().language
                translateText.translate(
                    chatIndex = chatIndex,
                    text = message.name ?: "",
                    language = language,
                    originalLanguage = originalLanguage,
                )
            } else {
                // The shared source object is changed in place before the update, so
                // updateChatMessage receives it already flagged.
                message.source?.isTranslated = true
            }
            updateChatMessage.update(
                chatIndex = chatIndex,
                text = message.source?.translatedText?.takeIf { it.isNotEmpty() } ?: messageText,
                source = message.source,
            )
        } else {
            // Restoring clears the flag on the same source object, then sends originalText, or the
            // name when originalText is null.
            message.source?.isTranslated = false
            updateChatMessage.update(
                chatIndex = chatIndex,
                text = message.source?.originalText ?: messageText,
                source = message.source,
            )
        }
    }
}

@Composable
fun rowDriverMessagePreview() {
    AppTheme {
    }
}

@Composable
fun rowPassengerMessage(
    message: Any?,
    justNowText: String,
    passengerName: String,
) {
    (message as SourceInfo).name?.let { messageText ->
        val timeInAgoText =
            if (message is ChatMessage) {
                DateHelper.formatJustNowOr(
                    dateString = message.timestamp ?: "",
                    justNowText = justNowText,
                )
            } else {
                ""
            }
        // Passenger bubbles carry no profile image, a no-op translate action and the fixed source
        // "user".
        chatBubble(
            messageTime = timeInAgoText,
            messengerName = passengerName,
            messageContent = messageText,
            annotatedText = "",
            alignToEnd = true,
            translateTextClicked = {},
            loading = false,
            source = "user",
        )
    }
}

@Composable
fun rowPassengerMessagePreview() {
    AppTheme {
    }
}
