/*
 * Builds the chat input area: a horizontally centered row of suggestion buttons stacked above a
 * text field, with a circular send button to the field's right, all placed with ConstraintLayout.
 * Typed text is held in local state and also passed to onValueChange. Pressing send calls
 * onSendClick first and then clears only the local text, so onValueChange is not called with the
 * cleared value. Tapping a suggestion only reports its string through onSuggestionClick and leaves
 * the field text unchanged.
 */
package me.com.synetra.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.PrimaryColor
import me.com.synetra.theme.common.ShapeTokens
import androidx.compose.material3.OutlinedTextField
import me.com.bravono.R
import me.com.synetra.theme.common.SizeTokens

/**
 * chatInput seeds the field only on first composition, because the remember holding it has no key;
 * a later chatInput value from the caller does not replace text already in the field.
 */
@Composable
fun ChatInputComponent(
    chatHint: String,
    chatInput: String = "",
    onValueChange: (String) -> Unit,
    onSendClick: () -> Unit,
    suggestions: List<String>,
    onSuggestionClick: (String) -> Unit
) {
    // The layout fills the width and wraps its height, so its height is the suggestion row plus
    // the taller of the field and the button.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Create references for each component
        val (suggestionsRef, inputFieldRef, sendRef) = createRefs()

        // State for input value
        var localChatInput by remember { mutableStateOf(chatInput) }

        // Suggestion LazyRow above the input field
        LazyRow(
            modifier = Modifier
                .constrainAs(suggestionsRef) {
                    // The suggestion row is pinned to the top and spans both parent edges; its
                    // horizontal arrangement centers the buttons when they are narrower than the
                    // row.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(top = DimensionTokens.spacingMedium, bottom = DimensionTokens.spacingSmall),
            horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingExtraSmall, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items are keyed by position. With an empty list the row shows no buttons, but its
            // top and bottom padding still push the field down.
            items(suggestions.size) { index ->
                val suggestion = suggestions[index]
                // The click handler reads suggestions[index] again rather than using the captured
                // value; both refer to the same list passed in this composition.
                TertiaryButton(
                    onClick = {
                        onSuggestionClick(suggestions[index])
                    },
                    text = suggestion,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(SizeTokens.buttonHeight)
                )
            }
        }

        // Input field with stretch width
        OutlinedTextField(
            value = localChatInput,
            onValueChange = { newValue ->
                localChatInput = newValue
                onValueChange(newValue)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = DimensionTokens.spacingMedium, end = DimensionTokens.spacingMedium)
                .constrainAs(inputFieldRef) {
                    // Linking the field's top to the row's bottom places the field directly under
                    // the suggestions.
                    top.linkTo(suggestionsRef.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(sendRef.start)
                    // fillToConstraints stretches the field from the parent's start to the send
                    // button's start, so the button's width is taken out of the field's width.
                    width = Dimension.fillToConstraints
                },
            placeholder = {
                Text(
                    text = chatHint,
                    color = LocalColorScheme.current.hintColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            shape = RoundedCornerShape(ShapeTokens.cornerRadius)
        )

        // Circle button on the right side
        CircleButton(
            modifier = Modifier
                .constrainAs(sendRef) {
                    // Linking the button's top and bottom to the field's edges centers it
                    // vertically on the field, whatever the field's height.
                    top.linkTo(inputFieldRef.top)
                    bottom.linkTo(inputFieldRef.bottom)
                    end.linkTo(parent.end)
                },
            icon = R.drawable.ic_send_chat,
            buttonSize = DimensionTokens.circleButtonWidth,
            backgroundColor = PrimaryColor,
            onClick = {
                onSendClick()
                localChatInput = ""
            }
        )
    }
}
