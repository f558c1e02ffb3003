/*
 * Debounced Compose buttons in three looks, plus a dispatcher that picks one by type. Each public
 * button wraps a Material3 Button or OutlinedButton. It sends onClick through a remembered
 * isClickable flag, which a click turns off and a coroutine delay turns back on. Each button draws
 * its label through the private ButtonText. The default colors read the press state from the same
 * interactionSource that is handed to the Material button, so the container color changes while
 * the button is held down.
 */
package me.com.synetra.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.ButtonTypes
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Filled button that can show a leading icon or a loading indicator. Parameter defaults may read
 * earlier parameters: the border follows enabled, the colors follow interactionSource, and
 * iconSize falls back to iconSpacing.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = BorderStroke(
        BorderDefaults.width,
        if (enabled) MaterialTheme.colorScheme.primary else LocalColorScheme.current.disabledBackground
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = if (!interactionSource.collectIsPressedAsState().value) {
            // collectIsPressedAsState turns true while the button is held, and the container
            // switches from primary to secondary. The label's visible color comes from textStyle's
            // onPrimary color, because an explicit style color wins over contentColor.
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.secondary
        },
        disabledContainerColor = LocalColorScheme.current.disabledBackground,
        contentColor = MaterialTheme.colorScheme.primary
    ),
    icon: Int? = null,
    iconSpacing: Dp = AppDimens.iconSpacingDefault(),
    iconTint: ColorFilter? = null,
    debounceDuration: Long = 1000L,
    isLoading: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.headlineSmall.copy(color = LocalColorScheme.current.onPrimary),
    enableMarquee: Boolean = true,
    annotatedText: AnnotatedString? = null,
    iconSize: Dp = iconSpacing,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    // The scope is tied to this composition, so a pending re-enable delay is cancelled if the
    // button leaves the screen.
    val scope = rememberCoroutineScope()
    // The flag is keyed on enabled, so a change of enabled replaces it with a fresh flag equal to
    // the new value.
    var isClickable by remember(enabled) { mutableStateOf(enabled) }

    Button(
        onClick = {
            // Ignore further clicks until the debounce delay has passed
            if (isClickable) {
                // The flag is cleared before onClick runs, so taps that arrive during or after the
                // handler are dropped. For example, with debounceDuration 1000, taps at 0 ms and
                // 400 ms fire once, and a tap at 1100 ms fires again.
                isClickable = false
                onClick()
                // The flag is restored only after the delay, and from a coroutine, so the click
                // handler itself never blocks.
                scope.launch {
                    delay(debounceDuration)
                    isClickable = true
                }
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // While loading, the indicator replaces both the icon and the label, but clicks are still
        // delivered if enabled and not debounced.
        if (isLoading) {
            ButtonLoadingIndicator()
        } else {
            icon?.let {
                // The icon is a square whose side comes from iconSize (iconSpacing unless given). The gap after it comes
                // from iconGap.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "Leading Icon",
                    modifier = Modifier.size(iconSize),
                    colorFilter = iconTint
                )
                Spacer(modifier = Modifier.size(AppDimens.iconGap()))
            }

            // A non-empty annotatedText takes precedence over text inside ButtonText.
            ButtonText(
                modifier = Modifier,
                text = text,
                annotatedText = annotatedText,
                maxLines = maxLines,
                minLines = minLines,
                style = textStyle,
                enableMarquee = enableMarquee
            )
        }
    }
}

/**
 * Outlined variant with a surface container and no elevation or loading state. Its icon side and
 * size both come from iconSpacing, and it leaves enableMarquee at its default, so long labels
 * always scroll.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    annotatedText: AnnotatedString? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.outlinedShape,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = BorderStroke(BorderDefaults.width, MaterialTheme.colorScheme.outline),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        containerColor = if (!interactionSource.collectIsPressedAsState().value) {
            // The container is surface normally and pressedBackground while held. Disabled keeps
            // surface, so the disabled look comes only from the textDisabled color in the default
            // textStyle.
            MaterialTheme.colorScheme.surface
        } else {
            LocalColorScheme.current.pressedBackground
        },
        disabledContainerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ),
    debounceDuration: Long = 1000L,
    icon: Int? = null,
    iconSpacing: Dp = AppDimens.iconSpacingDefault(),
    textStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(
        color = if (enabled) {
            LocalColorScheme.current.textPrimary
        } else {
            LocalColorScheme.current.textDisabled
        }
    ),
    iconTint: ColorFilter? = null,
    maxLines: Int = 1,
    minLines: Int = 1
) {
    // This uses the same debounce scheme as PrimaryButton: the flag is keyed on enabled and reset
    // by a delayed coroutine.
    var isClickable by remember(enabled) { mutableStateOf(enabled) }
    val scope = rememberCoroutineScope()

    OutlinedButton(
        onClick = {
            // Ignore further clicks until the debounce delay has passed
            if (isClickable) {
                isClickable = false
                onClick()
                scope.launch {
                    delay(debounceDuration)
                    isClickable = true
                }
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // The icon is a square whose side is iconSpacing, followed by a gap from outlinedIconGap
        // rather than iconGap.
        if (icon != null) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "Leading Icon",
                modifier = Modifier.size(iconSpacing),
                colorFilter = iconTint
            )
            Spacer(modifier = Modifier.size(AppDimens.outlinedIconGap()))
        }
        ButtonText(
            modifier = Modifier,
            text = text,
            annotatedText = annotatedText,
            maxLines = maxLines,
            minLines = minLines,
            style = textStyle
        )
    }
}

/**
 * Text-only button whose color drives both the label and the border, which draws that color at 15%
 * alpha. For example, an opaque text color gives a border at alpha 0.15. This variant has no icon,
 * annotated text or loading state, and its delay parameter is named debounce.
 */
@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = LocalColorScheme.current.textPrimary,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surface),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = BorderStroke(BorderDefaults.width, color.copy(alpha = 0.15f)),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    debounce: Long = 1000L,
    textStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(color = color)
) {
    // The scope and the enabled-keyed flag give the same click gating as the other two buttons.
    val scope = rememberCoroutineScope()
    var isClickable by remember(enabled) { mutableStateOf(enabled) }

    Button(
        onClick = {
            // Ignore further clicks until the debounce delay has passed
            if (isClickable) {
                isClickable = false
                onClick()
                scope.launch {
                    delay(debounce)
                    isClickable = true
                }
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // Only text and style are passed, so the label keeps one line and the marquee default.
        ButtonText(
            modifier = Modifier,
            text = text,
            style = textStyle
        )
    }
}

/**
 * Shared label renderer. Both branches add 3 dp above and 1 dp below the text after any marquee
 * and apply a 0.01 sp letter spacing. basicMarquee scrolls only when the text is wider than its
 * bounds. It repeats with Int.MAX_VALUE iterations and pauses 800 ms between loops.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ButtonText(
    modifier: Modifier = Modifier,
    text: String,
    annotatedText: AnnotatedString? = null,
    color: Color = Color.Unspecified,
    softWrap: Boolean = true,
    maxLines: Int = 1,
    minLines: Int = 1,
    style: TextStyle,
    enableMarquee: Boolean = true,
) {
    // A null or zero-length annotatedText falls back to the plain text branch. The annotated
    // branch ignores enableMarquee.
    if (!annotatedText.isNullOrEmpty()) {
        // Styled text always scrolls when it does not fit
        Text(
            text = annotatedText,
            modifier = modifier
                .basicMarquee(iterations = Int.MAX_VALUE, repeatDelayMillis = 800)
                .padding(top = 3.dp, bottom = 1.dp),
            color = color,
            letterSpacing = 0.01.sp,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            style = style
        )
    } else {
        // The marquee is added only when enableMarquee is true; otherwise the caller's modifier is
        // used unchanged.
        val base = if (enableMarquee) {
            modifier.basicMarquee(iterations = Int.MAX_VALUE, repeatDelayMillis = 800)
        } else {
            modifier
        }
        Text(
            text = text,
            modifier = base.padding(top = 3.dp, bottom = 1.dp),
            color = color,
            letterSpacing = 0.01.sp,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            style = style
        )
    }
}

/**
 * A button whose look is chosen by [buttonType]; the primary type draws a [PrimaryButton].
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    buttonType: ButtonTypes = ButtonTypes.primary,
    debounceDuration: Long = 1000L,
    isLoading: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.headlineSmall.copy(color = LocalColorScheme.current.onPrimary),
) {
    // Only ButtonTypes.primary is mapped. It forwards text, click, modifier, enabled, debounce,
    // loading and style, and every other PrimaryButton parameter keeps its default.
    when (buttonType) {
        ButtonTypes.primary -> PrimaryButton(
            text = text,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            debounceDuration = debounceDuration,
            isLoading = isLoading,
            textStyle = textStyle
        )
    }
}
