/*
 * Renders a chat input row made of a text field that holds the draft and a send button that
 * appears only when the trimmed draft is not empty. ChatBox owns the TextFieldValue state. It
 * passes the state to MessageInputBox, which reports each edit back, and to SendMessageBox, which
 * calls back with the raw text when a tap is allowed. ChatBox then clears the draft and passes the
 * trimmed text to its caller.
 */
package me.com.bravono.v2.ui.chat.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.com.bravono.R
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

@Composable
fun ChatBox(
    modifier: Modifier,
    onSendChatClickListener: (String) -> Unit,
    onTextLengthChange: ((Boolean) -> Unit)?,
) {
    // remember keeps the draft across recompositions, but the draft is lost if ChatBox leaves the
    // composition.
    var chatBoxValue by remember {
        mutableStateOf(TextFieldValue(""))
    }

    // This runs on every recomposition, so the callback can receive the same value many times. It
    // tests the untrimmed text, so a draft of only spaces reports true even though the send button
    // stays hidden.
    onTextLengthChange?.invoke(chatBoxValue.text.isNotEmpty())

    // heightIn lets a multi-line draft grow the row from 56dp up to 140dp.
    Row(
        modifier = modifier
            .padding(12.dp)
            .fillMaxWidth()
            .heightIn(min = 56.dp, max = 140.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MessageInputBox(
            chatBoxValue = chatBoxValue,
            modifier = Modifier.weight(1f),
        ) { chatBoxValue = it }

        // The trim makes a whitespace-only draft such as "   " count as empty, so the button is
        // hidden for it.
        AnimatedVisibility(visible = chatBoxValue.text.trim().isNotEmpty()) {
            SendMessageBox(chatBoxValue) {
                // The draft is cleared before the listener runs, and the listener gets the trimmed
                // text, so typing "hi " sends "hi".
                chatBoxValue = TextFieldValue("")
                onSendChatClickListener.invoke(it.trim())
            }
        }
    }
}

@Preview
@Composable
fun ChatBoxPreview() {
    // Both callbacks are no-ops, so the preview only shows the layout.
    ChatBox(
        modifier = Modifier.fillMaxWidth(),
        onSendChatClickListener = {
        },
        onTextLengthChange = {
        },
    )
}

@Composable
fun MessageInputBox(
    chatBoxValue: TextFieldValue,
    modifier: Modifier,
    onInputChange: (TextFieldValue) -> Unit,
) {
    // Every edit is passed back unfiltered, and the field has no length cap of its own, so the
    // draft can grow past 500 characters.
    TextField(
        value = chatBoxValue,
        onValueChange = {
            onInputChange(it)
        },
        modifier = modifier,
        textStyle = AppTypography.inputTextStyle(),
        placeholder = {
            Text(
                text = "Message...",
                color = AppColors.hintTextColor(),
                fontSize = 17.sp,
            )
        },
        shape = RoundedCornerShape(28.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppColors.inputBackgroundColor(),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
    )
}

@Composable
fun SendMessageBox(chatBoxValue: TextFieldValue, onSendChatClickListener: (String) -> Unit) {
    val messageMaxLength = 500
    val ivtTextLength = chatBoxValue.text
    // The limit is inclusive: a 499-character draft can be sent, but a draft of 500 or more is
    // blocked and the button is dimmed.
    val showTextLengthWarning = chatBoxValue.text.length >= messageMaxLength

    Box(modifier = Modifier.padding(start = 12.dp), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
        ) {
            // Character counter appears once the message nears the limit
            if (ivtTextLength.length >= 450) {
                // The counter appears from 450 characters, for example "470/500". It keeps
                // counting past the limit, so 520 characters show "520/500".
                Text(
                    text = "${ivtTextLength.length}/500",
                    modifier = Modifier.padding(bottom = 5.dp),
                    color = AppColors.counterTextColor(),
                    fontSize = 13.sp
                )
            }
            IconButton(
                onClick = {
                    if (ivtTextLength.isNotBlank() && !showTextLengthWarning) {
                        // This is reached only for non-blank text under 500 characters. At the
                        // limit the button is drawn at 0.42 alpha but still receives taps, which
                        // this check then ignores.
                        onSendChatClickListener(ivtTextLength)
                    }
                },
                modifier = Modifier
                    .alpha(alpha = if (!showTextLengthWarning) 1f else .42f)
                    .clip(shape = CircleShape)
                    .background(color = AppColors.sendButtonBackgroundColor())
                    .height(56.dp)
                    .width(56.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_send),
                    contentDescription = "send message",
                    tint = Color.Unspecified,
                )
            }
        }
    }
}
