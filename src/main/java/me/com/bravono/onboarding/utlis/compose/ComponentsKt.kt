/*
 * Shared Compose building blocks for the onboarding screens: a title header with an optional back
 * arrow, a coloured-shadow modifier, two ways of detecting the soft keyboard, password masking
 * helpers, a debounced continue button, and text and text-field wrappers.
 * ContinueButtonForOnboarding swaps its label for SpinningProgressBar while loading, and
 * GenericTextField places ErrorText under the field when its error flag is set. Each composable
 * keeps only its own remembered state, such as the last click time, the password toggle or the
 * keyboard flag. Nothing else is shared between them, so they can be used independently.
 */
package me.com.bravono.onboarding.utlis.compose

import android.graphics.BlurMaskFilter
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.com.bravono.R
import me.com.bravono.utils.backButtonModifier
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

/**
 * The app bar's own title slot is left empty, and the title is drawn as a separate styled Text
 * 10dp below it. onBackClick must be passed even when showBackButton is false, but it is only
 * wired to the icon when the arrow is shown.
 */
@Composable
fun TopAppBarScreen(
    title: String,
    showBackButton: Boolean = true,
    onBackClick: () -> Unit,
) {

    Column(verticalArrangement = Arrangement.Top) {
        TopAppBar(
            title = {  },
            navigationIcon = {
                if (showBackButton) {
                    IconButton(
                        onClick = onBackClick,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.black_back_arrow),
                            contentDescription = stringResource(R.string.back),
                            tint = AppColors.primary()
                        )
                    }
                }
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )
        Spacer(Modifier.height(10.dp))

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 17.dp),
            style = AppTypography.title()
        )
    }
}

/**
 * Paints a rounded rectangle behind the content through the framework Paint, so that a
 * BlurMaskFilter can soften it. The extra modifier's drawBehind is what gets chained onto this
 * modifier. spread is treated as a dp value, so it scales with density like the offsets.
 */
fun Modifier.coloredShadowView(
    color: Color = Color.Black,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Float = 0f,
    modifier: Modifier = Modifier,
) = this.then(
    modifier.drawBehind {

        val shadowColor = color.toArgb()

        this.drawIntoCanvas {
            // A fresh Paint is built on every draw pass, so a mask filter or colour set here never
            // carries over to the next pass.
            val paint = Paint()
            val frameworkPaint = paint
                .asFrameworkPaint()

            // Example at density 1: a 100x50 px box with spread 2 and offsetY 4dp gives left -2,
            // top 2, right 102 and bottom 56.
            val spreadPixel = spread.dp.toPx()
            // The offsets shift all four edges; right and bottom come from the size plus spread
            // plus the offset.
            val leftPixel = (0f - spreadPixel) + offsetX.toPx()
            val topPixel = (0f - spreadPixel) + offsetY.toPx()
            val rightPixel = (this.size.width + spreadPixel) + offsetX.toPx()
            val bottomPixel = (this.size.height + spreadPixel) + offsetY.toPx()

            // The mask filter is only set for a non-zero radius; otherwise the shadow is drawn
            // with hard edges.
            if (blurRadius != 0.dp) {
                frameworkPaint.maskFilter =
                    (BlurMaskFilter.Blur.NORMAL)
                        .let {
                            BlurMaskFilter(
                                blurRadius.toPx(),
                                it
                            )
                        }
            }
            frameworkPaint.color = shadowColor

            it.drawRoundRect(
                left = leftPixel,
                top = topPixel,
                right = rightPixel,
                bottom = bottomPixel,
                radiusX = cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint = paint
            )
        }
    }
)

/**
 * Only two outcomes: a password keyboard type when isPassword is true, a plain text type
 * otherwise; no IME action is set here.
 */
@Composable
fun getKeyboardOption(isPassword: Boolean = false): KeyboardOptions {
    return KeyboardOptions(
        keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Text
    )
}

/**
 * Infers keyboard visibility from the window's visible frame on every global layout pass, and
 * stores the result in remembered state so callers recompose when it flips. Example: root height
 * 2000 px and visible bottom 1200 give 800 px, above the 300 px threshold, so true; a visible
 * bottom of 1900 leaves 100 px, so false.
 */
@Composable
fun isKeyboardShown(): Boolean {
    val isKeyboardShown = remember { mutableStateOf(false) }
    val view = LocalView.current

    // Keyed on the view, so a different LocalView removes the old listener and registers a new
    // one.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)

            // Get screen dimension
            val screenHeight = view.rootView.height

            // Calculate keyboard height (Approximation)
            val keyboardHeight = screenHeight - rect.bottom

            // If keyboard height > 15% of screen height then keyboard is shown otherwise hidden
            isKeyboardShown.value = keyboardHeight > screenHeight * 0.15
        }

        // Set listener for keyboard visibility
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Clean up
        onDispose {
            // The same listener instance that was added must be passed here, or it stays attached
            // to the tree observer after this leaves composition.
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Reading .value here subscribes the caller, so a listener update triggers recomposition.
    return isKeyboardShown.value
}

/**
 * Uses the IME window inset instead of layout measurements: any non-zero bottom inset counts as
 * visible. The returned State is refreshed with the latest value each time this recomposes.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(isImeVisible)
}

/**
 * The visible flag takes priority: visible gives no masking even for passwords, hidden plus
 * password gives masking, and a non-password field is never masked.
 */
fun selectVisualTransformation(
    isPasswordVisible: Boolean = false, isPassword: Boolean = false
): VisualTransformation {
    return if (isPasswordVisible) {
        VisualTransformation.None
    } else if (isPassword) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }
}

/**
 * The caller's modifier is extended with backButtonModifier; the white arrow is an untinted Image,
 * unlike the tinted icon in TopAppBarScreen.
 */
@Composable
fun BackButtonView(modifier: Modifier, onBackClick: () -> Unit) {
    IconButton(
        onClick = onBackClick, modifier = modifier.backButtonModifier()
    ) {
        Image(
            painter = painterResource(R.drawable.white_back_arrow),
            contentDescription = stringResource(R.string.back),
        )
    }
}

/**
 * enabled only changes the fill to the disabled colour and gates the click; loading both blocks
 * the click and replaces the label with the spinner.
 */
@Composable
fun ContinueButtonForOnboarding(
    onContinueClick: () -> Unit,
    buttonText: String,
    backgroundColor: Color,
    enabled: Boolean = false,
    loading: Boolean = false
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 17.dp)
            .background(
                if (enabled) backgroundColor else AppColors.disabled(),
                RoundedCornerShape(8.dp)
            )
            .composed {
                // Click without ripple, ignoring repeated clicks within 400 ms
                var lastClickTime by remember { mutableStateOf(0L) }
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    val now = System.currentTimeMillis()
                    // The first tap always passes because lastClickTime starts at 0. Any tap
                    // outside the window resets the timestamp, even if it is dropped for being
                    // disabled or loading. Example: taps at 1000, 1300 and 1400 ms fire at 1000
                    // and 1400; the 1300 tap is inside the window and does not reset it.
                    if (now - lastClickTime >= 400L) {
                        if (enabled && !loading) {
                            onContinueClick()
                        }
                        lastClickTime = now
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        if (loading) {
            SpinningProgressBar()

        } else {
            Text(
                text = buttonText,
                modifier = Modifier.wrapContentSize(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = AppTypography.button(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * currentIndex runs linearly from 0 to 10 over 800 ms and restarts, so the grey highlight advances
 * one of the ten positions about every 80 ms.
 */
@Composable
private fun SpinningProgressBar(modifier: Modifier = Modifier) {
    val count = 10
    val infiniteTransition = rememberInfiniteTransition(label = "Infinite Transition")
    val currentIndex by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = count.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "Animate Float"
    )

    Canvas(modifier = modifier.size(20.dp)) {
        val canvasWidth = size.width
        val canvasHeight = size.height
        // Bars are 30% of the width and an eighth of the height, with corners half the shorter
        // side. Example: a 40 px canvas gives 12x5 px bars with a 2.5 px radius, placed at the
        // right edge and centred vertically, so rotating about the centre spreads them around a
        // ring.
        val itemWidth = size.width * 0.3f
        val itemHeight = size.height / 8
        val cornerRadius = itemWidth.coerceAtMost(itemHeight) / 2

        // Static bars around the circle
        val angleStep = 360 / count
        // With a 36-degree step, the range yields eleven angles, 0 through 360, and the last lands
        // on the 0 position.
        for (angle in 0..360 step angleStep) {
            rotate(angle.toFloat()) {
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(canvasWidth - itemWidth, (canvasHeight - itemHeight) / 2),
                    size = Size(itemWidth, itemHeight),
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                )
            }
        }

        // Bars following the animated position with rising opacity
        val angleStepFloat = 360f / count
        // Four grey bars sit just ahead of the truncated index, with alpha 0.3, 0.5, 0.7 and 0.9
        // drawn over the white ring. Example: currentIndex 2.7 becomes 2, giving bars at 108, 144,
        // 180 and 216 degrees. Indices past 9 produce angles above 360, which wrap around.
        for (i in 1 until 5) {
            rotate((currentIndex.toInt() + i) * angleStepFloat) {
                drawRoundRect(
                    color = Color.Gray.copy(alpha = (i * 0.2f + 0.1f).coerceIn(0f, 1f)),
                    topLeft = Offset(canvasWidth - itemWidth, (canvasHeight - itemHeight) / 2),
                    size = Size(itemWidth, itemHeight),
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                )
            }
        }
    }
}

/**
 * Full width and start-aligned with a 5dp top gap, so it lines up under the field it annotates.
 */
@Composable
fun ErrorText(errorText: String) {
    Text(
        text = errorText,
        color = AppColors.error(),
        style = AppTypography.caption(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp),
        textAlign = TextAlign.Start
    )
}

/**
 * A null text draws nothing at all, taking no space; fillMaxWidth is applied after the caller's
 * modifier.
 */
@Composable
fun GenericText(
    text: String?,
    modifier: Modifier,
    textStyle: TextStyle
) {
    text?.let {
        Text(
            text = it,
            modifier = modifier.fillMaxWidth(),
            style = textStyle
        )
    }
}

/**
 * Single-line field where error.first drives both the red indicator and the ErrorText below it,
 * and error.second is the message. The Done action clears focus instead of moving to another
 * field.
 */
@Composable
fun GenericTextField(
    modifier: Modifier = Modifier,
    inputText: String,
    placeHolderText: String,
    error: Pair<Boolean, String>,
    keyboardType: KeyboardType,
    isPassword: Boolean = false,
    onValueChange: (String) -> Unit = {}
) {
    // rememberSaveable keeps the show-password toggle across configuration changes and process
    // recreation.
    var isPasswordVisible by rememberSaveable { mutableStateOf(false) }
    val focusManager: FocusManager = LocalFocusManager.current

    // clipToBounds cuts off anything the field draws outside this box, including the part shifted
    // 8dp to the left by the offset below.
    BoxWithConstraints(modifier = Modifier.clipToBounds()) {
        Column(modifier = modifier) {
            TextField(
                value = inputText,
                onValueChange = { input -> onValueChange(input) },
                modifier = Modifier
                    .fillMaxWidth()
                    .width(maxWidth + 16.dp)
                    .offset(x = (-8).dp),
                textStyle = AppTypography.input(),
                placeholder = { Text(text = placeHolderText) },
                trailingIcon = {
                    if (isPassword) {
                        IconButton(
                            onClick = {
                                isPasswordVisible = !isPasswordVisible
                            }
                        ) {
                            Icon(
                                painter = painterResource(if (isPasswordVisible) R.drawable.eye_open else R.drawable.eye_close),
                                contentDescription = "password icon",
                                tint = AppColors.primary()
                            )
                        }
                    }
                },
                isError = error.first,
                visualTransformation = if (isPasswordVisible || !isPassword) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = AppColors.accent(),
                    focusedIndicatorColor = AppColors.accent(),
                    unfocusedIndicatorColor = AppColors.hint(),
                    errorIndicatorColor = MaterialTheme.colors.error,
                    placeholderColor = AppColors.hint()
                ),
            )

            if (error.first) {
                ErrorText(error.second)
            }
        }
    }
}
