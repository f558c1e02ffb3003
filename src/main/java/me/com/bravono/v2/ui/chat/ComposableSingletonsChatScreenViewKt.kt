/*
 * Defines four composable lambdas that each draw one chat UI element from fixed data: a date
 * separator, a text bubble with translation labels, a translation tooltip and the chat toolbar.
 * The lambdas take no parameters. The tooltip lambda reads LocalExtendedColorsScheme.current, so
 * it must run inside a composition that provides that local. As vals of an object, each lambda is
 * created once and shared by every caller.
 */
package me.com.bravono.v2.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import chat.ChatMessage
import chattranslation.ChatTranslation
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.ui.chat.components.ChatToolbar
import me.com.synetra.components.ZalneviaToolTip as ToolTip
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens

internal object ComposableSingletonsChatScreenViewKt {
  val lambda1: @Composable () -> Unit = {
    ChatDateSeparator(
      modifier = Modifier,
      date = "Today",
    )
  }

  /**
   * The bubble gets showTranslation false, userId 0 and language "es", and its translate and audio
   * callbacks do nothing.
   */
  val lambda2: @Composable () -> Unit = {
    val sampleMessage =
      ChatMessage(
        message = "This is a text message",
      )

    ChatBubble(
      showTranslation = false,
      message = sampleMessage,
      onTranslate = { _, _, _, _ -> },
      onAudio = { _, _, _ -> },
      language = "es",
      userId = 0,
      translation =
        ChatTranslation(
          viewOriginal = "view original",
          viewTranslation = "view translation",
          relativeTime = "just now",
          auth =
            RideDriver(
              firstName = "Passenger",
              avatar = "",
            ),
          timeInMs = "Passenger",
          isOriginal = true,
        ),
    )
  }

  /**
   * Padding comes before background, so the colour fills only the area inside the horizontal
   * spacing. The three nulls fill the tooltip's parameters by position.
   */
  val lambda3: @Composable () -> Unit = {
    val toolTipModifier =
      Modifier
        .padding(start = SpacingTokens.horizontalSpacing, end = SpacingTokens.horizontalSpacing)
        .background(color = LocalExtendedColorsScheme.current.toolTipBackground)

    ToolTip(
      modifier = toolTipModifier,
      title = "Wohoo! You can now translate text in your language",
      titleStyle =
        MaterialTheme.typography.n().copy(
          color = LocalExtendedColorsScheme.current.toolTipText,
          textAlign = TextAlign.f(),
        ),
      null,
      toolTipColor = LocalExtendedColorsScheme.current.toolTipBackground,
      null,
      null,
    )
  }

  /**
   * The toolbar fills the full width, and its call and back callbacks do nothing.
   */
  val lambda4: @Composable () -> Unit = {
    ChatToolbar(
      onCallClick = {},
      onBackClick = {},
      currentDriver =
        RideDriver(
          firstName = "Driver",
        ),
      modifier = Modifier.fillMaxWidth(),
    )
  }
}
