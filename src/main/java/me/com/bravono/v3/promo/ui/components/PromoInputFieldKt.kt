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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import kotlin.jvm.internal.Ref
import me.com.synetra.components.InputField
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconSizes
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * A reusable promo code input field component.
 *
 * ## UI Structure
 * - Text input field with promo code entry
 * - Placeholder made of an animated cursor followed by the hint text
 * - Cross button positioned at the end of the input while a promo code is entered
 *
 * ## Interaction Behavior
 * - Entered text is trimmed before it is passed on
 * - Tapping the cross icon triggers the `onCrossClicked` callback
 *
 * @param modifier Modifier for the root layout. Defaults to [Modifier] if not provided.
 * @param promoCode The current promo code value to display. Expected to be non-null.
 * @param onCrossClicked Callback triggered when the cross icon is clicked.
 *  Called with no parameters.
 * @param onValueChange Callback triggered when the input text changes.
 * Passes the trimmed text value as a String parameter.
 * @param hintText The placeholder text shown next to the animated cursor.
 */
@Composable
fun PromoInputField(
        modifier: Modifier = Modifier,
        promoCode: String,
        onCrossClicked: () -> Unit,
        onValueChange: (String) -> Unit,
        hintText: String,
) {
    // One infinite transition drives the placeholder cursor blink for as long as this field stays
    // composed.
    val infiniteTransition = rememberInfiniteTransition("cursorAnimation")

    // Animated color for the placeholder cursor.
    val cursorAnimatedColor by
            infiniteTransition.animateColor(
                    initialValue = LocalColorScheme.current.hint,
                    targetValue = LocalColorScheme.current.cursorHighlight,
                    animationSpec =
                            infiniteRepeatable(
                                    animation = tween(400, easing = LinearEasing),
                                    repeatMode = RepeatMode.Reverse,
                            ),
                    label = "cursorAnimatedColor",
            )

    // Width fill is appended to the caller's modifier, so the field always spans the available
    // width.
    val inputFieldModifier = modifier.fillMaxWidth()

    // Text is trimmed before it reaches the caller, so onValueChange never gets leading or
    // trailing spaces. If the caller feeds the value back as promoCode, spaces typed at either end
    // vanish.
    InputField(
            value = promoCode,
            onValueChange = { onValueChange(it.trim()) },
            modifier = inputFieldModifier,
            placeholder = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Drawn cursor whose color tweens linearly from hint to cursorHighlight over
                    // 400 ms and back again, so one full pulse takes 800 ms.
                    Box(
                            modifier =
                                    Modifier
                                            .clip(CircleShape)
                                            .background(cursorAnimatedColor)
                                            .height(DimensionTokens.cursorHeight)
                                            .width(DimensionTokens.cursorWidth)
                    )
                    // The hint stays on one line and is cut with an ellipsis when it does not fit
                    // beside the cursor.
                    Text(
                            text = hintText,
                            modifier = Modifier.padding(start = DimensionTokens.hintStartPadding),
                            color = LocalColorScheme.current.hint,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.b,
                    )
                }
            },
            trailingIcon = {
                if (promoCode.isNotEmpty()) {
                    // Shown only while a promo code is entered, so an empty field shows no cross.
                    Image(
                            // Cross icon
                            painter = painterResource(2131231785),
                            contentDescription = null,
                            modifier =
                                    Modifier
                                            .padding(horizontal = DimensionTokens.horizontalPadding)
                                            .size(IconSizes.crossIcon)
                                            // Click without ripple, ignoring taps that follow too quickly
                                            .composed {
                                                val lastClickTime = remember { Ref.LongRef() }
                                                val interactionSource = remember { MutableInteractionSource() }
                                                // Taps go through DebouncedClickAction, which drops
                                                // any tap within 400 ms of the last accepted one.
                                                clickable(
                                                        interactionSource = interactionSource,
                                                        indication = null,
                                                        onClick = DebouncedClickAction(lastClickTime, onCrossClicked),
                                                )
                                            },
                            colorFilter = ColorFilter.tint(LocalColorScheme.current.iconTint),
                    )
                }
            },
            maxLines = 1,
            shape = RoundedCornerShape(DimensionTokens.horizontalPadding),
            singleLine = true,
            contentPadding =
                    PaddingValues(
                            horizontal = DimensionTokens.horizontalPadding,
                            vertical = DimensionTokens.verticalPadding,
                    ),
    )
}

/**
 * Renders the empty state: the placeholder with its blinking cursor and no cross icon.
 */
@Composable
private fun PreviewPromoInputField() {
    AppTheme {
        PromoInputField(
                promoCode = "",
                onCrossClicked = {},
                onValueChange = {},
                hintText = "Promo code",
        )
    }
}
