package me.com.bravono.v2.ui.chat.components

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import me.com.bravono.R

// Composable content used by the chat input box: the placeholder text and the send icon.
internal object ChatBoxSingletons {
    /**
     * The placeholder text comes from a string resource, so it follows the device locale; its size
     * is fixed at 17sp.
     */
    val lambda1: @Composable () -> Unit = {
        Text(text = stringResource(R.string.type_your_message), fontSize = 17.sp)
    }
    /**
     * The Send icon is the auto-mirrored vector, which already follows the layout direction, tinted
     * white.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = "Send icon",
            modifier = Modifier,
            tint = Color.White,
        )
    }
}
