package me.com.synetra.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.RadiusTokens

/**
 * Outlined input on a plain String. The border can be hidden with [showBorder]; with
 * [showCharacterCount] the number of characters typed shows under the field.
 */
@Composable
fun primaryInputTextFields(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge.copy(
        color = MaterialTheme.colorScheme.onSurface
    ),
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    shape: Shape = RoundedCornerShape(RadiusTokens.inputField),
    contentPadding: PaddingValues = PaddingValues(DimensionTokens.InputPadding),
    showBorder: Boolean = true,
    showCharacterCount: Boolean = false,
) {
    val colors = MaterialTheme.colorScheme
    val interactionSource = remember { MutableInteractionSource() }
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = if (showBorder) colors.primary else Color.Transparent,
        unfocusedBorderColor = if (showBorder) colors.outline else Color.Transparent,
        errorBorderColor = if (showBorder) colors.error else Color.Transparent,
        focusedContainerColor = colors.surface,
        unfocusedContainerColor = colors.surface,
        errorContainerColor = colors.surface,
    )
    // The count replaces any supporting text the caller gave.
    val bottomText: (@Composable () -> Unit)? = if (showCharacterCount) {
        {
            ZalneviaText(
                text = value.length.toString(),
                style = MaterialTheme.typography.bodySmall,
                color = colors.onSurfaceVariant,
            )
        }
    } else {
        supportingText
    }

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.primary),
        decorationBox = { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                supportingText = bottomText,
                colors = fieldColors,
                contentPadding = contentPadding,
                container = {
                    OutlinedTextFieldDefaults.Container(
                        enabled = enabled,
                        isError = isError,
                        interactionSource = interactionSource,
                        colors = fieldColors,
                        shape = shape,
                    )
                },
            )
        },
    )
}

/**
 * Form field with a floating [label], a plain-text [placeholder] and [supportingText] under it.
 * With [enableOnClick] the field takes no typing (it only reacts to focus and taps, e.g. to open a
 * picker); with [autoFocus] it asks for focus when first shown. [onFocusChange] gets the new focus
 * state.
 */
@Composable
fun primaryInputTextFields(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    enableOnClick: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge.copy(
        color = MaterialTheme.colorScheme.onSurface
    ),
    label: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    shape: Shape = RoundedCornerShape(RadiusTokens.inputField),
    placeholder: String? = null,
    supportingText: String? = null,
    contentPadding: PaddingValues = PaddingValues(DimensionTokens.InputPadding),
    autoFocus: Boolean = false,
    onFocusChange: (Boolean) -> Unit = {},
) {
    val focusRequester = remember { FocusRequester() }
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    primaryInputTextFields(
        value = text,
        onValueChange = onTextChanged,
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { onFocusChange(it.isFocused) },
        textStyle = textStyle,
        label = label,
        placeholder = placeholder?.let { hint ->
            {
                ZalneviaText(
                    text = hint,
                    style = textStyle.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
                    maxLines = 1,
                )
            }
        },
        supportingText = supportingText?.let { message ->
            {
                ZalneviaText(
                    text = message,
                    style = MaterialTheme.typography.bodySmall,
                    color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        isError = isError,
        readOnly = enableOnClick,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        shape = shape,
        contentPadding = contentPadding,
    )
}
