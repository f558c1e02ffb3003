package me.com.bravono.v2.ui.chat.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import java.util.Locale

import me.com.bravono.models.MessageTranslation
import me.com.bravono.v2.common.utils.DisplayFormatter
import me.com.synetra.components.ChatBubble
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

import chattranslation.ChatTranslation

import chatmessagebase.BaseChatMessage

import chat.ChatMessage

/**
 * Draws a passenger's message as a passenger-styled bubble with no translation label and a
 * translate action that does nothing.
 */
@Composable
internal fun RowPassengerMessage(
    message: Any?,
    justNowText: String,
    passengerName: String
) {
    // The message is cast to BaseChatMessage, and when its text is null the composable returns
    // early and nothing is drawn.
    val text = (message as BaseChatMessage).text ?: return
    // Only a ChatMessage supplies a timestamp. Any other BaseChatMessage gets an empty string.
    ChatBubble(
        timestamp = (message as? ChatMessage)?.let {
            DisplayFormatter.formatTranslation(it.content ?: "", justNowText)
        } ?: "",
        senderName = passengerName,
        messageText = text,
        translatedLabel = "",
        isPassenger = true,
        onTranslateClick = {},
        isTranslateLoading = false
    )
}

/**
 * Draws a driver's message with avatar, name, translation label and a toggle between translated
 * and original text. The toggle reports each change through the two callbacks, keyed by index.
 */
@Composable
internal fun RowDriverMessage(
    detectedLanguage: String?,
    index: Int,
    message: BaseChatMessage,
    translateText: (Int, String, String, String?) -> Unit,
    updateChatMessage: (Int, String, MessageTranslation?) -> Unit,
    isLoading: Boolean = false,
    inAppChatTranslations: ChatTranslation,
    justNowText: String,
) {
    // The timestamp is built the same way as in the passenger row: null content is passed as an
    // empty string, with justNowText as the fallback argument.
    val content = (message as? ChatMessage)
        ?.let {
            DisplayFormatter.formatTranslation(
                content = it.content ?: "",
                fallbackDateTime = justNowText
            )
        } ?: ""
    // A null driver yields an empty name here and an empty avatar URL on the next line.
    val driverName = inAppChatTranslations.driver?.name ?: ""
    val driverAvatar = inAppChatTranslations.driver?.avatarUrl ?: ""
    val text = message.text ?: ""
    // A null translation counts as not translated, so originalLabel is shown.
    val label = if (message.translation?.isTranslated == true)
        inAppChatTranslations.translatedLabel else
        inAppChatTranslations.originalLabel

    // translateVisible needs both showTranslateButton and a detected language that differs from
    // the device default. A null detectedLanguage counts as different. Tapping does nothing when
    // the message text is null.
    ChatBubble(
        driverAvatar = driverAvatar,
        timestamp = content,
        senderName = driverName,
        messageText = text,
        translatedLabel = label,
        isTranslated = message.translation?.isTranslated == true,
        translateVisible = inAppChatTranslations.showTranslateButton &&
                detectedLanguage != Locale.getDefault().language,
        isTranslateLoading = isLoading,
        onTranslateClick = {
            message.text?.let { messageText ->
                // ---------------------------
                // 1) If message is NOT translated → TRANSLATE IT
                // ---------------------------
                if (message.translation?.isTranslated != true) {
                    // --- Translation CALL ---
                    if (message.translation?.translatedText.isNullOrEmpty()) {
                        // With no cached translation, this asks for one from the detected language
                        // into the device default language. The update below still passes the
                        // original text, because an empty translatedText falls back to
                        // messageText.
                        translateText(
                            index,
                            message.text ?: "",
                            Locale.getDefault().language,
                            detectedLanguage
                        )
                    } else {
                        // A cached translatedText only flips the flag on and makes no new
                        // translateText call.
                        message.translation?.isTranslated = true
                    }

                    // --- Update state to show translated text ---
                    val translated = message.translation?.translatedText
                            ?.takeIf { it.isNotEmpty() }
                            ?: messageText
                    // Runs after both branches above and hands back the same translation object,
                    // including its flag.
                    updateChatMessage(index, translated, message.translation)

                    // ---------------------------
                    // 2) If message IS translated → SHOW ORIGINAL
                    // ---------------------------
                } else {
                    // Only a translated message lands here: it is flagged back to original and the
                    // original text is passed back.
                    message.translation?.isTranslated = false
                    // Falls back to the current text when no originalText is stored.
                    val originalText = message.translation?.originalText ?: messageText
                    updateChatMessage(index, originalText, message.translation)
                }
            }
        }
    )
}

/**
 * Preview of a passenger bubble with a fixed content string and "Just now" as the fallback.
 */
@Composable
@Preview(showBackground = true)
internal fun RowPassengerMessagePreview() {
    PassengerTheme {
        RowPassengerMessage(
            ChatMessage(
                content = "07:22 23/02/2026",
                text = "Hello, message",
            ),
            "Just now",
            "Sam"
        )
    }
}

/**
 * Preview of a driver bubble whose translation is null, so the original label shows and a tap
 * would call translateText. Both callbacks do nothing.
 */
@Composable
@Preview(showBackground = true)
internal fun RowDriverMessagePreview() {
    PassengerTheme {
        RowDriverMessage(
            detectedLanguage = "en",
        index = 0,
        message = ChatMessage(content = "content", text = "text", translation = null),
            inAppChatTranslations = ChatTranslation(
                isPassenger = false,
                translatedText = "",
                isTranslated = true,
                originalText = "originalText",
                showTranslateButton = true,
                originalLabel = "originalLabel",
                translatedLabel = "translatedLabel",
                targetLanguage = "en",
                driver = null
            ),
            justNowText = "Just now",
        updateChatMessage = { x, y, translation -> },
        translateText = { x, y, z, w ->  }
        )
    }
}
