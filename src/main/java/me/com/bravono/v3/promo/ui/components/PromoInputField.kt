/*
 * Renders a single-line promo-code field built on the shared primary input component, with rounded
 * corners and the caller's modifier stretched to full width. Each edit is trimmed of leading and
 * trailing whitespace before it reaches the caller's onValueChange. The placeholder shows a
 * blinking rounded bar beside the hint text. While promoCode is non-empty, a tinted remove icon
 * appears, and its clicks are throttled before onCrossClicked is called.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.synetra.components.primaryInputTextFields as InputField
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as extendedColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ThemePassenger

/**
 * promoCode sets the field's shown value and also decides whether the remove icon is composed, so
 * the caller controls both through the value it passes back in.
 */
@Composable
fun PromoInputField(
    modifier: Modifier = Modifier,
    promoCode: String,
    onCrossClicked: () -> Unit,
    onValueChange: (String) -> Unit,
    hintText: String
) {
    // The infinite transition keeps running for as long as this composable stays in the
    // composition, and it drives only the color of the placeholder bar.
    val infiniteTransition = rememberInfiniteTransition(label = "cursorAnimation")
    val currentColor = extendedColorScheme.current.textHint
    val restingColor = extendedColorScheme.current.textFaded
    // Fades from textHint to textFaded over 400 ms, then back again in Reverse mode, so one full
    // blink takes 800 ms at an even linear rate.
    val animatedCursorColor by infiniteTransition.animateColor(
        initialValue = currentColor,
        targetValue = restingColor,
        animationSpec = infiniteRepeatable(
            tween(400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "cursorAnimatedColor"
    )

    InputField(
        value = promoCode,
        modifier = modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = SpacingTokens.medium,
            vertical = SpacingTokens.small
        ),
        shape = RoundedCornerShape(SpacingTokens.medium),
        onValueChange = { newValue ->
            onValueChange(newValue.trim())
        },
        placeholder = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The circle clip rounds the ends of the thin bar. Because its background reads
                // animatedCursorColor, the bar redraws on each frame of the transition.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(animatedCursorColor)
                        .height(SpacingTokens.cursorHeight)
                        .width(SpacingTokens.cursorWidth)
                )

                // The start padding separates the hint from the bar. A long hint is cut to a
                // single line and ends with an ellipsis.
                Text(
                    modifier = Modifier.padding(
                        start = SpacingTokens.hintStart
                    ),
                    text = hintText,
                    color = extendedColorScheme.current.textHint,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        trailingIcon = {
            if (promoCode.isNotEmpty()) {
                // Composed only while promoCode is non-empty. When the code is cleared, the
                // remembered click time and interaction source are discarded, so the throttle
                // starts fresh when the icon returns.
                Image(
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.medium)
                        .size(SizeTokens.icon).composed {
                            // Remembered, so the time of the last handled click survives
                            // recompositions; it starts at 0, so the first click always passes.
                            var latest by remember { mutableLongStateOf(0L) }
                            // With indication set to null, presses on the icon show no ripple or
                            // other visual feedback.
                            val interactionSource = remember { MutableInteractionSource() }
                            clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    // Ignores clicks that come within 400 ms of the last handled one
                                    val currentTime = System.currentTimeMillis()
                                    if (currentTime - latest >= 400L) {
                                        // The time is stored only after a click is handled, so
                                        // ignored clicks do not extend the window. For example,
                                        // after a handled click at 1000 ms, a click at 1399 ms is
                                        // dropped (399 < 400), and a click at 1400 ms passes.
                                        onCrossClicked()
                                        latest = currentTime
                                    }
                                }
                            )
                        },
                    painter = painterResource(R.drawable.ic_remove_voucher),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        color = extendedColorScheme.current.iconDefault
                    )
                )
            }

        },
        maxLines = 1,
        singleLine = true,
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewPromoInputField(){
    // The preview passes an empty code, so the remove icon is not composed. A platform string is
    // used as the hint text.
    ThemePassenger {
        PromoInputField(
            promoCode = "",
            onCrossClicked = {},
            onValueChange = {},
            hintText = stringResource(android.R.string.cancel)
        )
    }
}
