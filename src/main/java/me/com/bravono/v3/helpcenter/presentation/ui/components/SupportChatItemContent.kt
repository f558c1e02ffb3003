/*
 * Renders the support chat message at each lazy list index, followed by a spacer. The message at
 * that index supplies the author, time, body, attachments and sender flag. The author name gets a
 * 12 sp span with font weight 500, and its colour depends on who sent the message.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.loader.LazyItemsContent
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.v3.helpcenter.data.models.MessageData

/**
 * Content for each support chat message in the list.
 */
internal class SupportChatItemContent(
    private val items: List<MessageData>,
) : LazyItemsContent {
    /**
     * The index must lie within items; the composer and changed arguments are not used.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // dateTimeValue.value must hold a String, or the cast below throws a ClassCastException.
        ChatMessageItem(
            author =
                buildAnnotatedString {
                    withStyle(
                        style =
                            SpanStyle(
                                fontWeight = FontWeight(500),
                                fontSize = 12.sp,
                                color =
                                    if (items[index].isSentByUserValue) {
                                        // Messages the user sent take the extended scheme's
                                        // highlight colour; all others take a colour from the
                                        // Material colour scheme.
                                        LocalColorScheme.current.highlightColor()
                                    } else {
                                        MaterialTheme.colorScheme.F()
                                    },
                            ),
                    ) {
                        append(items[index].authorValue)
                    }
                },
            dateTime = items[index].dateTimeValue.value as String,
            message =
                buildAnnotatedString {
                    // The message body is appended with no styling.
                    append(items[index].messageValue)
                },
            attachments = items[index].attachmentsValue,
            isSentByUser = items[index].isSentByUserValue,
        )
        // Adds the item spacing token below every message, including the last one.
        Spacer(modifier = Modifier.height(DimensionTokens.itemSpacing()))
    }
}
