/*
 * Draws the chat bar drawable as a decorative image; the null content description keeps
 * accessibility services from announcing it.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import me.com.bravono.R

internal object ChatBarIcon {
    @Composable
    fun content() {
        Image(
            // Drawable resource id
            painter = painterResource(R.drawable.ic_chat_bar),
            contentDescription = null,
        )
    }
}
