/*
 * Draws a one-time-code entry as a row of single-character boxes, optionally preceded by a
 * read-only row of prefix characters and a divider. The editable field keeps the whole code in one
 * string state padded with spaces, so each index maps to a box and a space means empty. Per-box
 * text fields edit that string through handleDigitInput and handleBackspaceOrEnter, which also
 * move focus. One effect reloads the code from the caller's text, or clears focus while loading.
 * The other reports each change and fires completion once every character is a digit, while a
 * focused index (-1 for none) drives box highlighting.
 */
package me.com.synetra.components

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.RadiusTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths

/**
 * Shows the first length characters of text, one per box, with no input handling; missing
 * positions or a null text leave boxes blank. Boxes use innerModifier with selected false, so they
 * match the editable boxes' flat, unselected look when given the same padding and style.
 */
@Composable
fun ZalneviaOtpInputPrefix(
    modifier: Modifier = Modifier,
    length: Int = 4,
    text: String? = null,
    padding: PaddingValues = PaddingValues(
        horizontal = DimensionTokens.spacingLarge,
        vertical = DimensionTokens.spacingLarge
    ),
    spacing: Dp = DimensionTokens.spacingXSmall,
    shape: Shape = RoundedCornerShape(
        topStart = RadiusTokens.medium,
        topEnd = RadiusTokens.medium,
        bottomEnd = RadiusTokens.medium,
        bottomStart = RadiusTokens.medium
    ),
    color: Color = LocalColorScheme.current.prefixBackground,
    style: TextStyle = MaterialTheme.typography.titleLarge.copy(color = LocalColorScheme.current.textSecondary)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(length) { index ->
            val digit = text?.getOrNull(index)?.toString().orEmpty()
            Box(
                modifier = Modifier.innerModifier(
                    shape = shape,
                    selected = false,
                    backgroundColor = color,
                    textStyle = style,
                    contentPadding = padding
                )
            ) {
                Text(
                    text = digit,
                    modifier = Modifier.fillMaxWidth(),
                    style = style.centered()
                )
            }
        }
    }
}

/**
 * Passes the same length, padding, spacing and shape to the prefix row and the editable field so
 * their boxes line up; the caller's modifier goes on the outer full-width row, and the field's
 * onOtpChange keeps its default.
 */
@Composable
fun ZalneviaOtpInputWithPrefix(
    modifier: Modifier = Modifier,
    length: Int = 4,
    prefix: String? = null,
    text: String? = null,
    isLoading: Boolean = false,
    onOtpComplete: (String) -> Unit = {},
    padding: PaddingValues = PaddingValues(
        horizontal = DimensionTokens.spacingMedium,
        vertical = DimensionTokens.spacingLarge
    ),
    spacing: Dp = DimensionTokens.spacingXSmall,
    shape: Shape = RoundedCornerShape(
        topStart = RadiusTokens.medium,
        topEnd = RadiusTokens.medium,
        bottomEnd = RadiusTokens.medium,
        bottomStart = RadiusTokens.medium
    ),
    borderColor: Color = LocalColorScheme.current.border,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    backgroundColor: Color = LocalColorScheme.current.surface,
    prefixColor: Color = LocalColorScheme.current.prefixBackground,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium.copy(color = LocalColorScheme.current.textPrimary),
    prefixStyle: TextStyle = MaterialTheme.typography.bodyMedium.copy(color = LocalColorScheme.current.textSecondary)
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ZalneviaOtpInputPrefix(
            length = length,
            text = prefix,
            padding = padding,
            spacing = spacing,
            shape = shape,
            color = prefixColor,
            style = prefixStyle
        )

        VerticalDivider(
            modifier = Modifier
                .padding(horizontal = DimensionTokens.spacingSmall)
                .clip(RoundedCornerShape(RadiusTokens.large))
                .height(SizeTokens.small),
            thickness = StrokeWidths.medium,
            color = borderColor
        )

        ZalneviaOtpInputField(
            length = length,
            text = text,
            onOtpComplete = onOtpComplete,
            padding = padding,
            spacing = spacing,
            shape = shape,
            visualTransformation = visualTransformation,
            backgroundColor = backgroundColor,
            textStyle = textStyle,
            isLoading = isLoading
        )
    }
}

/**
 * Example: text "12" with length 4 starts otpCode as "12  ", so boxes 0 and 1 show digits and box
 * 2 is the first empty one. Boxes hold no text of their own; every edit goes back into the shared
 * string.
 */
@Composable
fun ZalneviaOtpInputField(
    modifier: Modifier = Modifier,
    length: Int = 4,
    text: String? = null,
    onOtpComplete: (String) -> Unit = {},
    onOtpChange: (String) -> Unit = {},
    padding: PaddingValues = PaddingValues(
        horizontal = DimensionTokens.spacingLarge,
        vertical = DimensionTokens.spacingLarge
    ),
    spacing: Dp = DimensionTokens.spacingXSmall,
    shape: Shape = RoundedCornerShape(RadiusTokens.medium),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    backgroundColor: Color = LocalColorScheme.current.surface,
    textStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(color = LocalColorScheme.current.textPrimary),
    isLoading: Boolean = false
) {
    /** Holds focused state of text fields */
    var focusedIndex by remember { mutableIntStateOf(value = 0) }

    /** List of focus requesters for programmatic focus control */
    val focusRequesters by createFocusRequesters(length)

    // Remembered once from the initial text; later changes of text reach this state through
    // AutofillAndFocusEffect, whose effect is keyed on text.
    var otpCode by rememberOtpCode(length, text)

    AutofillAndFocusEffect(
        autofillText = text,
        isLoading = isLoading,
        numberOfFields = length,
        focusRequesters = focusRequesters,
        onValueChange = { otpCode = it },
        focusedIndexChange = { focusedIndex = it }
    )

    // Keyed on otpCode, so it also runs on first composition: onOtpChange gets the initial padded
    // code, and a text that already fills every box with digits completes at once.
    OtpCodeChangeEffect(
        otpCode = otpCode,
        onOtpChange = onOtpChange,
        onOtpComplete = onOtpComplete,
        focusedIndexChange = { focusedIndex = it }
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(length) { index ->
            val selected = focusedIndex == index
            // A space trims to an empty string, so each field's text is 0 or 1 characters long;
            // toDigits makes otpCode at least length long, keeping this index in range.
            val otpText = otpCode[index].toString().trim()

            // Outer box holds the field and the loading overlay
            Box(modifier = Modifier.outerModifier(shape, selected)) {
                // The value is rebuilt from otpCode on each recomposition with the cursor after
                // the character, so what a box shows always comes from the shared string.
                BasicTextField(
                    value = TextFieldValue(otpText, TextRange(otpText.length)),
                    onValueChange = { updated ->
                        handleDigitInput(
                            index,
                            updated.text,
                            otpCode,
                            length,
                            focusRequesters,
                            { otpCode = it },
                            { focusedIndex = it }
                        )
                    },
                    modifier = Modifier
                        .focusRequester(focusRequesters[index])
                        .onFocusChanged { state ->
                            if (state.isFocused) focusedIndex = index
                        }
                        .onPreviewKeyEvent { event ->
                            handleBackspaceOrEnter(
                                index,
                                otpCode,
                                event.nativeKeyEvent,
                                focusRequesters,
                                { otpCode = it },
                                { focusedIndex = it }
                            )
                        }
                        .innerModifier(
                            shape = shape,
                            selected = selected,
                            backgroundColor = backgroundColor,
                            textStyle = textStyle,
                            contentPadding = padding
                        ),
                    enabled = !isLoading,
                    textStyle = textStyle.centered(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = getImeAction(index = index, count = length)
                    ),
                    visualTransformation = visualTransformation,
                    cursorBrush = SolidColor(textStyle.color),
                    decorationBox = { innerTextField -> innerTextField() }
                )
                // Drawn over the disabled field, inset by spacing, so the digit is hidden while
                // loading.
                if (isLoading) {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .padding(spacing)
                            .clip(RoundedCornerShape(SizeTokens.small))
                            .background(getDefaultShimmerBrush())
                    )
                }
            }
        }
    }
}

/** Handles loading and autofill OTP */
@Composable
private fun AutofillAndFocusEffect(
    autofillText: String? = null,
    isLoading: Boolean = false,
    numberOfFields: Int = 4,
    focusRequesters: List<FocusRequester>,
    onValueChange: (String) -> Unit,
    focusedIndexChange: (Int) -> Unit
) {
    val focusManager = LocalFocusManager.current

    // Reruns when the text or the loading flag changes; leaving the loading state writes the
    // padded text back into the code, replacing anything typed before.
    LaunchedEffect(autofillText, isLoading) {
        if (isLoading) {
            focusedIndexChange(-1)
            focusManager.clearFocus()
            return@LaunchedEffect
        }

        val paddedText = autofillText.toDigits(numberOfFields)
        onValueChange(paddedText)

        // Any non-space counts as filled here. Example: "12" with 4 fields gives "12  " and box 2
        // takes focus; "1234" drops focus and OtpCodeChangeEffect then completes.
        if (paddedText.any { it == ' ' }) {
            val emptyIndex = firstEmptyIndex(paddedText)
            focusedIndexChange(emptyIndex)
            focusRequesters[emptyIndex].requestFocus()
        } else {
            focusedIndexChange(-1)
            focusManager.clearFocus()
        }
    }
}

/** Reports OTP changes and auto-submits when every field holds a digit */
@Composable
private fun OtpCodeChangeEffect(
    otpCode: String,
    onOtpChange: (String) -> Unit,
    onOtpComplete: (String) -> Unit,
    focusedIndexChange: (Int) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val softKeyboard = LocalSoftwareKeyboardController.current

    // isDigit accepts any Unicode decimal digit, as handleDigitInput does. The keyboard is hidden
    // and focus forced off before onOtpComplete runs; an empty code from length 0 also passes.
    LaunchedEffect(otpCode) {
        onOtpChange(otpCode)
        if (otpCode.all { it.isDigit() }) {
            softKeyboard?.hide()
            focusedIndexChange(-1)
            focusManager.clearFocus(force = true)
            onOtpComplete(otpCode)
        }
    }
}

/** Copies the style with centered text */
private fun TextStyle.centered(): TextStyle = copy(textAlign = TextAlign.Center)

/**
 * Remembered without a key, so the list is built once with the length seen on first composition;
 * box index i uses requester i.
 */
@Composable
private fun createFocusRequesters(length: Int): MutableState<List<FocusRequester>> =
    remember { mutableStateOf(List(length) { FocusRequester() }) }

/** Index of the first empty field, or 0 when none is empty */
private fun firstEmptyIndex(otp: String): Int = otp.indexOf(' ').takeIf { it >= 0 } ?: 0

/** Determines the IME action for OTP field based on index */
private fun getImeAction(index: Int, count: Int): ImeAction =
    if (index == count - 1) ImeAction.Done else ImeAction.Next

/** Handles key event for Backspace/Clear */
private fun handleBackspaceOrEnter(
    index: Int,
    otp: String,
    event: KeyEvent,
    focusRequesters: List<FocusRequester>,
    onOtpChange: (String) -> Unit,
    onFocusChange: (Int) -> Unit
): Boolean {
    // Returning false lets other keys reach the text field, so digits still arrive through
    // onValueChange.
    if (event.keyCode != KeyEvent.KEYCODE_DEL && event.keyCode != KeyEvent.KEYCODE_CLEAR) {
        return false
    }
    // Only key-down performs the delete; the matching key-up is consumed without effect.
    if (event.action != KeyEvent.ACTION_DOWN) return true

    // On an empty box past the first, backspace clears the previous box and moves focus there: "12
    // " at index 2 becomes "1   " with focus on 1. Otherwise the current box is cleared. Both
    // branches swap one character for one space, so the code keeps its length.
    val updated = if (otp[index].isWhitespace() && index > 0) {
        val prevIndex = index - 1
        focusRequesters[prevIndex].requestFocus()
        onFocusChange(prevIndex)
        otp.replaceRange(startIndex = prevIndex, endIndex = index, replacement = " ")
    } else {
        otp.replaceRange(startIndex = index, endIndex = index + 1, replacement = " ")
    }

    // Returning true consumes the key event so it is not passed on to the text field.
    onOtpChange(updated)
    return true
}

/** Handles digit input for the field at [index] */
private fun handleDigitInput(
    index: Int,
    newText: String,
    currentOtp: String,
    length: Int,
    focusRequesters: List<FocusRequester>,
    onOtpChange: (String) -> Unit,
    onFocusChange: (Int) -> Unit
) {
    // Only a single digit is accepted. A filled field already shows its digit, so typing there
    // yields two characters and is ignored until backspace clears it. Pastes are dropped too.
    // Empty text from the IME clears the field.
    if (newText.isEmpty()) {
        // Clears only this box and leaves focus where it is, unlike the backspace handler, which
        // steps back from an empty box.
        onOtpChange(currentOtp.replaceRange(startIndex = index, endIndex = index + 1, replacement = " "))
        return
    }
    if (newText.length != 1 || !newText.all { it.isDigit() }) return
    val updated = currentOtp.replaceRange(startIndex = index, endIndex = index + 1, newText)

    onOtpChange(updated)

    // Focus stays on the last box; completion is left to OtpCodeChangeEffect, which fires only
    // once every box, including earlier skipped ones, holds a digit.
    if (index < length - 1) {
        focusRequesters[index + 1].requestFocus()
        onFocusChange(index + 1)
    }
}

/** Builds the modifier for the inner (focused) field container */
@Composable
private fun Modifier.innerModifier(
    shape: Shape,
    selected: Boolean,
    backgroundColor: Color,
    textStyle: TextStyle,
    contentPadding: PaddingValues
): Modifier {
    // This outer padding leaves a ring where the outer box's background shows; shadow, border and
    // background then follow shape, and contentPadding lands inside the filled area.
    val paddingModifier = padding(DimensionTokens.spacingXSmall)

    val elevation = if (selected) ElevationTokens.raised else ElevationTokens.flat

    val shadowModifier = paddingModifier.shadow(
        elevation = elevation,
        shape = shape,
        ambientColor = LocalColorScheme.current.shadow,
        spotColor = LocalColorScheme.current.shadow
    )

    val borderWidth = StrokeWidths.thin

    val borderColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        LocalColorScheme.current.border
    }

    // The content height is the font size converted to dp, so a 22.sp font at font scale 1 gives
    // 22.dp, with both paddings added around it.
    return shadowModifier
        .border(borderWidth, borderColor, shape)
        .background(backgroundColor, shape)
        .padding(contentPadding)
        .height(with(LocalDensity.current) { textStyle.fontSize.toDp() })
}

/** Builds the modifier for the outer (spacing) container */
@Composable
private fun Modifier.outerModifier(shape: Shape, selected: Boolean): Modifier =
    background(
        color = if (selected) MaterialTheme.colorScheme.primaryContainer else LocalColorScheme.current.background,
        shape = shape
    )

/** Pads the OTP string with spaces up to the field count */
private fun String?.toDigits(count: Int): String = (this ?: "").padEnd(count, ' ')

/**
 * padEnd only pads: a null text gives length spaces, and a text longer than length is kept whole.
 */
@Composable
private fun rememberOtpCode(length: Int, text: String?): MutableState<String> =
    remember { mutableStateOf(text.toDigits(length)) }
