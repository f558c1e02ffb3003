/*
 * Holds ready-made composable lambdas for chat screen pieces: a "Today" header, a sample message
 * item, a translation tooltip and a driver toolbar. Each lambda is a val, so the same instance is
 * reused on every access. Each one only calls a @Composable function in its own private nested
 * object. All of them use fixed sample values and no-op callbacks, so none of them loads or
 * changes data.
 */
package me.com.bravono.v2.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.chat.InAppChatTranslations
import chat.ChatMessage
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.ui.chat.components.ChatToolbar
import me.com.synetra.components.ZalneviaToolTip

internal object ChatScreenSingletons {

    /**
     * Created once, when ChatScreenSingletons is first initialised.
     */
    val todayHeaderLambda: @Composable () -> Unit = {
        TodayHeaderLambda.composeTodayHeader()
    }

    private object TodayHeaderLambda {
        @Composable
        fun composeTodayHeader() {
            todayHeader(
                modifier = Modifier,
                headerText = "Today"
            )
        }
    }

    val sampleMessageLambda: @Composable () -> Unit = {
        SampleMessageLambda.composeSampleMessage()
    }

    private object SampleMessageLambda {
        @Composable
        fun composeSampleMessage() {
            val sampleMessage = ChatMessage(text = "This is a text message")
            // generateRepository and generateResults are empty lambdas, so the item can render
            // without starting any fetch or translation, with Spanish as the fixed target language
            // and left-to-right layout.
            ChatItem(
                index = 0,
                message = sampleMessage,
                generateRepository = { _, _, _, _ -> },
                generateResults = { _, _, _ -> },
                translateToLang = "es",
                isRtl = false,
                translations = InAppChatTranslations(
                    viewOriginal = "view original",
                    viewTranslation = "view translation",
                    justNow = "just now",
                    driverName = RideDriver(name = "Passenger", photo = ""),
                    passengerName = "Passenger",
                    driverEnabled = true
                )
            )
        }
    }

    val translationTooltipLambda: @Composable () -> Unit = {
        TranslationTooltipLambda.composeTranslationTooltip()
    }

    private object TranslationTooltipLambda {
        @Composable
        fun composeTranslationTooltip() {
            // The three null arguments are positional, so each fills the parameter at its place in
            // the signature, and moving the named arguments around them would change which
            // parameter each null lands in. The background and the triangle fill both read
            // tooltipBackground from the composition local, so the bubble and its pointer match.
            ZalneviaToolTip(
                modifier = Modifier
                    .padding(
                        start = DimensionTokens.horizontalPadding,
                        end = DimensionTokens.horizontalPadding
                    )
                    .background(LocalColorScheme.current.tooltipBackground),
                labelText = "Wohoo! You can now translate text in your language",
                labelStyle = MaterialTheme.typography.n().copy(
                    color = LocalColorScheme.current.textColor,
                    textAlign = TextAlign.f()
                ),
                null,
                triangleFillColor = LocalColorScheme.current.tooltipBackground,
                null,
                null
            )
        }
    }

    val driverSheetLambda: @Composable () -> Unit = {
        DriverSheetLambda.composeDriverSheet()
    }

    private object DriverSheetLambda {
        @Composable
        fun composeDriverSheet() {
            // onBack and onRide are empty, so tapping the toolbar does nothing here.
            ChatToolbar(
                driver = RideDriver(name = "Driver"),
                onBack = { },
                onRide = { },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
