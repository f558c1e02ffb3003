/*
 * Provides an OTP entry row built from single-character text boxes, one per entry in the caller's
 * otp list. The caller owns the list, and each edit produces a new copy through onOtpChange.
 * Typing a digit stores it and moves focus to the next box. Backspace on an empty box clears the
 * previous digit and moves focus back. LeftToRightLayout keeps child content left-to-right even
 * under a right-to-left locale.
 */
package me.com.bravono.v2.ui.account.activities.composeui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "StateFlowValueCalledInComposition")
@Composable
fun LeftToRightLayout(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        content()
    }
}

@Composable
fun OtpDigitField(
    digit: String,
    index: Int,
    otp: List<String>,
    onOtpChange: (List<String>) -> Unit,
    focusRequesters: List<FocusRequester>,
    otpLength: Int
) {
    BasicTextField(
        value = digit,
        onValueChange = { value -> onDigitEntered(value, index, otp, onOtpChange, focusRequesters, otpLength) },
        modifier = Modifier
            .width(40.dp)
            .height(48.dp)
            .focusRequester(focusRequesters[index])
            .onKeyEvent { event ->
                handleBackspaceKey(event.nativeKeyEvent, digit, index, otp, onOtpChange, focusRequesters)
            },
        textStyle = AppTypography.digitTextStyle().copy(
            color = Color.Black,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        ),
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        cursorBrush = SolidColor(AppColors.cursorColor()),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = if (index == otpLength - 1) ImeAction.Done else ImeAction.Next
        ),
        decorationBox = { innerTextField -> innerTextField() }
    )
}

@Composable
fun OtpTextField(
    shouldClearFocus: Boolean,
    clearFocus: Unit,
    otp: List<String>,
    onOtpChange: (List<String>) -> Unit,
    otpLength: Int = 4
) {
    // Created once per composition lifetime, so a later change to otpLength does not resize the
    // list. otp should hold at most otpLength entries.
    val focusRequesters = remember { List(otpLength) { FocusRequester() } }
    val focusManager = LocalFocusManager.current
    val inputService = LocalTextInputService.current

    // clearFocus is a Unit, so the key never changes and this runs only when the field first
    // enters composition.
    LaunchedEffect(clearFocus) {
        inputService?.showSoftwareKeyboard()
        focusManager.clearFocus()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The number of boxes follows otp.size, not otpLength.
        otp.forEachIndexed { index, digit ->
            OtpDigitField(
                digit = digit,
                index = index,
                otp = otp,
                onOtpChange = onOtpChange,
                focusRequesters = focusRequesters,
                otpLength = otpLength
            )
        }
    }

    // Re-checked on every recomposition, so focus is cleared each time the flag is true.
    if (shouldClearFocus) {
        focusManager.clearFocus()
    }
}

private fun handleBackspaceKey(
    event: android.view.KeyEvent,
    digit: String,
    index: Int,
    otp: List<String>,
    onOtpChange: (List<String>) -> Unit,
    focusRequesters: List<FocusRequester>
): Boolean {
    val isBackspace = event.action == android.view.KeyEvent.ACTION_DOWN &&
            event.keyCode == android.view.KeyEvent.KEYCODE_DEL

    // Returning false lets non-backspace keys reach the text field as usual.
    if (!isBackspace) return false

    when {
        // Example: with otp ["1","2","",""], backspace in box 2 focuses box 1 and produces
        // ["1","","",""].
        digit.isEmpty() && index > 0 -> {
            focusRequesters[index - 1].requestFocus()
            onOtpChange(otp.toMutableList().apply { this[index - 1] = "" })
        }
        digit.isNotEmpty() -> {
            onOtpChange(otp.toMutableList().apply { this[index] = "" })
        }
    }
    // The event is consumed even on an empty first box, where nothing changes.
    return true
}

private fun onDigitEntered(
    digit: String,
    index: Int,
    otp: List<String>,
    onOtpChange: (List<String>) -> Unit,
    focusRequesters: List<FocusRequester>,
    otpLength: Int
) {
    // This rejects a second character typed into a filled box, for example "34", so that box keeps
    // its old digit.
    if (digit.length > 1) return

    // An empty value, from deleting through the keyboard, is stored but leaves focus in place.
    onOtpChange(otp.toMutableList().apply { this[index] = digit })

    if (digit.isNotEmpty() && index < otpLength - 1) {
        // Any exception from requestFocus is swallowed, so the digit stays stored even if focus
        // cannot move.
        runCatching { focusRequesters[index + 1].requestFocus() }
    }
}
