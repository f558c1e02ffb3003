package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.R
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.Shapes
import me.com.synetra.theme.common.Sizes
import me.com.synetra.theme.common.Spacing

@Composable
fun ChatField(
    modifier: Modifier = Modifier,
    chatReadState: Boolean = false,
    hint: String,
    unReadHintText: String,
    chatIcon: Int = R.drawable.ic_chat,
    unReadChatIcon: Int = R.drawable.ic_chat_unread,
    onClick: () -> Unit,
) {
    // Theme colors are read here because the remember blocks below run a plain lambda, where
    // composable getters such as MaterialTheme.colorScheme cannot be called.
    val readTextColor = MaterialTheme.colorScheme.primary
    val unreadTextColor = LocalExtendedColorsScheme.current.typoSecondary50

    val chipShape = remember {
        mutableStateOf(RoundedCornerShape(AppDimens.chatFieldCornerRadius))
    }
    val iconHeight = remember {
        mutableStateOf(0)
    }
    // chatReadState true selects unReadChatIcon and false selects chatIcon. The choice is
    // recomputed only when chatReadState changes.
    val chatIconVector = remember(chatReadState) {
        mutableStateOf(if (chatReadState) unReadChatIcon else chatIcon)
    }
    // The hint follows the chosen icon. It is hint whenever the icon equals chatIcon, otherwise
    // unReadHintText. If both icon ids are equal, hint is always shown.
    val chatHint = remember(chatIconVector.value) {
        mutableStateOf(if (chatIconVector.value == chatIcon) hint else unReadHintText)
    }
    val textColor = remember(chatReadState) {
        mutableStateOf(if (chatReadState) readTextColor else unreadTextColor)
    }

    val startSpacing = remember {
        mutableStateOf(if (chatReadState) Spacing.contentVertical else Spacing.iconTextGap)
    }

    // Shadow, background and border all use chipShape so their outlines match. Clickable comes
    // before padding so the whole padded chip responds to taps.
    Row(
        modifier = modifier
            .shadow(
                elevation = Sizes.shadowElevation,
                shape = chipShape.value,
                spotColor = LocalExtendedColorsScheme.current.shadowColor,
                ambientColor = LocalExtendedColorsScheme.current.shadowColor
            )
            .background(LocalExtendedColorsScheme.current.bgChatField, shape = chipShape.value)
            .border(
                width = Shapes.borderWidth,
                color = LocalExtendedColorsScheme.current.selectionBorderColor,
                shape = chipShape.value
            )
            .clickable { onClick() }
            .padding(
                start = Spacing.contentHorizontal,
                top = Spacing.contentVertical,
                bottom = Spacing.contentVertical,
                end = Spacing.contentVertical
            )
            .onGloballyPositioned {
                iconHeight.value = it.size.width
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no content description, accessibility services read only the hint text.
        Image(
            painter = painterResource(id = chatIconVector.value),
            contentDescription = null,
            modifier = Modifier
                .size(AppDimens.chatIconSize)
        )

        // One ellipsized line keeps the field a single row tall however long the hint is.
        ZalneviaText(
            modifier = Modifier
                .padding(
                    start = startSpacing.value,
                    top = Spacing.textTop,
                    end = Spacing.contentVertical
                ),
            text = chatHint.value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium.copy(color = textColor.value)
        )
    }
}
