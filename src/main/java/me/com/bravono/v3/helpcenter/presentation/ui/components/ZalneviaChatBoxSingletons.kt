/*
 * Supplies two standalone composable lambdas for the chat box components, with no shared state and
 * no required call order. One draws a close icon from a drawable resource, tinted with the
 * Material onSurface color. The other lays out a full-width column on the theme background, padded
 * and spaced by DimensionTokens. It builds a local list of sample messages and renders each one
 * through zalneviaChatBox. Each entry's sender flag picks both the author color and the isUser
 * layout.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Sample composables for the chat box components.
 */
object ZalneviaChatBoxSingletons {

    /**
     * Close icon shown in the chat box header.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = 2131231551),
            contentDescription = "Close Camera",
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * Sample conversation between the user and support.
     */
    val messageListLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalColorScheme.current.background())
                .padding(
                    horizontal = DimensionTokens.horizontalPadding(),
                    vertical = DimensionTokens.verticalPadding()
                ),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing(), Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Local to this composable block, so it can't be used outside it; it only groups the
            // four values that each zalneviaChatBox call below reads.
            data class MessageData(
                val author: String,
                val dateTime: String,
                val message: String,
                val isSentByUser: Boolean,
            )

            // One user entry and one support entry, so both layouts of zalneviaChatBox (isUser true
            // and false) appear. The list is not remembered, so it is rebuilt on each
            // recomposition.
            val messageList = listOf(
                MessageData(
                    "You",
                    "Today 2:20pm",
                    "Selected Issue: Item Lost\nDescription: Hi Ridely support, I left my bag in the car during my ride today; can you help me retrieve it....",
                    true,
                ),
                MessageData(
                    "Ridely Support",
                    "Just now",
                    "Hi Sam,\nThank you for contacting us ...",
                    false,
                )
            )
            // Each item becomes one zalneviaChatBox in list order, so the two entries give two
            // boxes stacked top-down, with itemSpacing between them from the Column's spacedBy
            // arrangement.
            messageList.forEach { item ->
                zalneviaChatBox(
                    // The author name is colored differently for the user's own messages
                    userName = buildAnnotatedString {
                        // Only the text appended inside this block gets the span style, so the
                        // whole author name, and nothing else, takes the chosen color.
                        withStyle(
                            style = SpanStyle(
                                color = if (item.isSentByUser) {
                                    // Reading LocalColorScheme during composition ties this color
                                    // to the current theme, so a theme change recomposes the name
                                    // with the new accent.
                                    LocalColorScheme.current.accent()
                                } else {
                                    // Entries with isSentByUser false, such as the support reply,
                                    // take textPrimary instead.
                                    LocalColorScheme.current.textPrimary()
                                }
                            )
                        ) {
                            // The author string is used unchanged, for example "You" for the first
                            // entry, so no extra label is added to the name.
                            append(item.author)
                        }
                    },
                    date = item.dateTime,
                    message = buildAnnotatedString { append(item.message) },
                    listOfImages = listOf(
                        Uri.parse(""),
                        Uri.parse("")
                    ),
                    isUser = item.isSentByUser,
                )
            }
        }
    }
}
