/*
 * Provides Compose building blocks for onboarding screens: a top bar with an optional back arrow,
 * a continue button, text helpers, a text field with an inline error and a password toggle, a
 * drawn spinner, a coloured shadow modifier and two ways to tell if the keyboard is up.
 * GenericTextField relies on setPasswordTransformation and ErrorText, and
 * ContinueButtonForOnboarding swaps its label for SpinningProgressBar while loading. The text
 * field keeps no copy of its value: the caller owns the text and gets each edit through a
 * callback. The only state held here is the saved password-visibility flag and the keyboard flag
 * updated by a layout listener.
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
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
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
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.theme.common.AppColors
import me.com.bravono.v2.ui.theme.AppTheme

/**
 * The bar's own title slot is left empty; the title is drawn under the bar instead, after a 10dp
 * gap and with the same 17dp side padding the continue button uses.
 */
@Composable
fun TopAppBarScreen(
    title: String,
    showBackButton: Boolean = true,
    onBackClick: () -> Unit
) {
    Column {
        TopAppBar(
            title = { },
            navigationIcon = {
                if (showBackButton) {
                    // When showBackButton is false the navigation slot emits nothing, so there is
                    // neither an arrow nor a tap target.
                    IconButton(
                        onClick = { onBackClick() }
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            modifier = Modifier,
                            contentDescription = "Back Icon"
                        )
                    }
                }
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Title
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 17.dp),
            style = AppTheme.titleTextStyle()
        )
    }
}

/**
 * doClickable defaults to false, so the button shows the disabled colour until the caller enables
 * it; the color argument is used only while it is enabled.
 */
@Composable
fun ContinueButtonForOnboarding(
    onContinueClick: () -> Unit,
    buttonText: String,
    color: Color,
    doClickable: Boolean = false,
    showLoading: Boolean = false
) {
    Box(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .background(
                color = if (doClickable) color else AppColors.disabledButtonColor,
                shape = RoundedCornerShape(8.dp)
            )
            .noRippleClickable {
                // Taps are dropped while disabled or loading, so repeated taps during a request
                // cannot call onContinueClick again.
                if (doClickable && !showLoading)
                    onContinueClick()
            },
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces the label inside the fixed 60dp box, so the button keeps its size
        // while loading.
        if (showLoading) {
            SpinningProgressBar()
        } else {
            Text(
                text = buttonText,
                modifier = Modifier
                    .wrapContentSize(),
                textAlign = TextAlign.Center,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = AppTheme.appFontFamily()
            )
        }
    }
}

@Composable
fun ErrorText(
    errorText: String
) {
    // Fills the width with a 5dp gap above, so the message sits directly under the field it
    // belongs to.
    Text(
        text = errorText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp),
        style = AppTheme.errorTextStyle(),
        color = AppColors.errorColor,
        textAlign = TextAlign.Start
    )
}

@Composable
fun GenericText(
    stringText: String?,
    modifier: Modifier,
    textStyle: TextStyle,
) {
    // A null text emits no Text at all rather than an empty one; fillMaxWidth is added after the
    // caller's modifier.
    stringText?.let { text ->
        Text(
            text = text,
            modifier = modifier.fillMaxWidth(),
            style = textStyle
        )
    }
}

/**
 * The field shows whatever inputText the caller passes and reports edits through getInputText;
 * with the default no-op callback the text never changes. error.first sets the error indicator and
 * shows error.second below.
 */
@Composable
fun GenericTextField(
    modifier: Modifier = Modifier,
    inputText: String,
    placeHolderText: String,
    error: Pair<Boolean, String>,
    keyboardType: KeyboardType,
    isPasswordField: Boolean = false,
    getInputText: (String) -> Unit = {},
) {
    // Saved across recreation, so a revealed password stays revealed after rotation; it starts
    // hidden.
    var showPasswordIcon by rememberSaveable { mutableStateOf(false) }
    // Holds the focus manager; the Done action clears focus to end editing.
    val keyboardController = LocalFocusManager.current

    // The constraints give maxWidth for sizing the field below, and clipToBounds trims the part of
    // the widened field that sticks out.
    BoxWithConstraints(
        modifier = Modifier
            .clipToBounds()
    ) {
        Column(
            modifier = modifier
        ) {

            // requiredWidth overrides fillMaxWidth and makes the field 16dp wider than the box,
            // and the -8dp offset centres it, e.g. in a 300dp box the field is 316dp wide and
            // spans -8dp to 308dp before clipping.
            TextField(
                value = inputText,
                onValueChange = { getInputText(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredWidth(
                        width = this@BoxWithConstraints.maxWidth.plus(16.dp)
                    )
                    .offset(x = (-8).dp),
                textStyle = AppTheme.inputTextStyle(),
                placeholder = {
                    Text(text = placeHolderText)
                },
                isError = error.first,
                visualTransformation = setPasswordTransformation(showPasswordIcon, isPasswordField),
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController.clearFocus()
                    }
                ),
                singleLine = true,
                maxLines = 1,
                trailingIcon = {
                    if (isPasswordField) {
                        // Only password fields get the eye button; flipping the flag changes both
                        // the icon drawable and the visual transformation on the next
                        // recomposition.
                        IconButton(
                            onClick = { showPasswordIcon = !showPasswordIcon }
                        ) {
                            Icon(
                                painter = painterResource(
                                    id = if (showPasswordIcon) R.drawable.eye_visibility else R.drawable.eye_visibility_off
                                ),
                                contentDescription = "password icon",
                                tint = AppColors.iconColor
                            )
                        }
                    }
                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = AppColors.accentColor,
                    focusedIndicatorColor = AppColors.accentColor,
                    unfocusedIndicatorColor = AppColors.hintColor,
                    errorIndicatorColor = MaterialTheme.colors.error,
                    placeholderColor = AppColors.hintColor
                )
            )

            // error.second is shown only when error.first is true, so its text is ignored
            // otherwise.
            if (error.first) {
                ErrorText(error.second)
            }
        }
    }
}

/**
 * Draws a 20dp ring of white rounded bars with four gray bars of rising opacity stepping around
 * it. angle runs linearly from 0 to 10 every 800ms and restarts; truncated to an Int it takes the
 * whole steps 0 to 9, one per segment.
 */
@Composable
private fun SpinningProgressBar(
    modifier: Modifier = Modifier,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "Infinite Transition")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 10f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "Animate Float"
    )

    Canvas(modifier = modifier.size(20.dp)) {
        // Ten segments give 36 degrees between neighbouring bars.
        val segments = 10
        val angleDegrees = 360 / segments

        // Each bar is 30% of the width long and an eighth of the height thick, with corners of
        // half the smaller value, e.g. a 60px canvas gives 18px by 7.5px bars with 3.75px corners.
        val strokeWidth = size.width * 0.3f // 30% of the width
        val capHeight = size.height / 8
        val roundedCornerRadius = (strokeWidth.coerceAtMost(capHeight) / 2f)

        //drawing small white bar
        for (i in 0..360 step angleDegrees) {
            // Each bar starts at the right edge, centred vertically, and rotate turns it about the
            // canvas centre by the loop angle.
            rotate(i.toFloat()) { // Apply rotation
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(x = (size.width - strokeWidth), y = (size.height - capHeight) / 2),
                    size = Size(strokeWidth, capHeight),
                    cornerRadius = CornerRadius(roundedCornerRadius, roundedCornerRadius)
                )
            }
        }

        // bgColor holds the degrees per segment, 36f.
        val bgColor = 360f / segments

        // Animated trailing variable alpha segments
        for (i in 1 until 5) {
            // Bar i sits at (step + i) * 36 degrees with alpha 0.1 + 0.2i, e.g. angle 3.7 gives
            // step 3 and bars at 144, 180, 216 and 252 degrees with alpha 0.3, 0.5, 0.7 and 0.9,
            // drawn over the white ring.
            rotate((angle.toInt() + i) * bgColor) {
                drawRoundRect(
                    color = Color.Gray.copy(alpha = (0.1f + (i * 0.2f)).coerceIn(0f, 1f)),
                    topLeft = Offset(x = (size.width - strokeWidth), y = (size.height - capHeight) / 2),
                    size = Size(strokeWidth, capHeight),
                    cornerRadius = CornerRadius(roundedCornerRadius, roundedCornerRadius)
                )
            }
        }
    }
}

@Composable
fun BackButtonView(
    modifier: Modifier,
    onBackClick: () -> Unit
) {
    // The whole image is the tap target, and plain clickable gives it the default press
    // indication, unlike the continue button; Crop fills the size set by the caller's modifier.
    Image(
        painter = painterResource(R.drawable.back_icon),
        contentDescription = "back image",
        modifier = modifier
            .clickable { onBackClick() },
        contentScale = ContentScale.Crop,
        alignment = Alignment.Center
    )
}

/**
 * The extra modifier argument carries the drawBehind, so the shadow is drawn before the node's own
 * content and appears underneath it.
 */
fun Modifier.coloredShadowView(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
    modifier: Modifier = Modifier
) = this.then(
    modifier.drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint()
            // BlurMaskFilter is an android.graphics class, so it has to be set on the framework
            // paint rather than on the Compose Paint.
            val frameworkPaint = paint.asFrameworkPaint()
            val spreadPixel = spread.toPx()
            // The shadow rect grows by the spread on every side. The offset shifts the whole
            // rect: for 100x50px, spread 4px and no offset, it spans -4,-4 to 104,54.
            val leftPixel = (0f - spreadPixel) + offsetX.toPx()
            val topPixel = (0f - spreadPixel) + offsetY.toPx()
            val rightPixel = (this.size.width + spreadPixel) + offsetX.toPx()
            val bottomPixel = (this.size.height + spreadPixel) + offsetY.toPx()

            // A zero blur radius skips the mask filter and draws a hard-edged shape.
            if (blurRadius != 0.dp) {
                frameworkPaint.maskFilter =
                    (BlurMaskFilter(
                        blurRadius.toPx(),
                        BlurMaskFilter.Blur.NORMAL
                    ))
            }
            // A new Paint is made on every draw, so the colour and filter set here never carry
            // over to another draw.
            frameworkPaint.color = color.toArgb()
            canvas.drawRoundRect(
                left = leftPixel,
                top = topPixel,
                right = rightPixel,
                bottom = bottomPixel,
                radiusX = borderRadius.toPx(),
                radiusY = borderRadius.toPx(),
                paint = paint
            )
        }
    }
)


/**
 * Password input gets the password keyboard, and everything else gets the number keyboard; no IME
 * action is set.
 */
@Suppress("DEPRECATION")
@Composable
fun getKeyboardOption(
    isPasswordType: Boolean = false
): KeyboardOptions = if (isPasswordType) {
    KeyboardOptions(
        keyboardType = KeyboardType.Password
    )
}else{
    KeyboardOptions(
        keyboardType = KeyboardType.Number
    )
}

/**
 * Reports the keyboard as shown when the screen area below the visible frame is more than 15% of
 * the root height. It is false until the first layout pass after composition.
 */
@Composable
fun isKeyboardShown(): Boolean {

    var keyboardState by remember { mutableStateOf(false) }

    val view = LocalView.current

    // Keyed on the view, so a new view gets its own listener, and onDispose removes it once this
    // leaves composition.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // E.g. a 2000px root with a visible bottom of 1200 leaves 800px, above the 300px
            // threshold, so it counts as shown; a bottom of 1900 leaves 100px and does not.
            val keypadHeight = screenHeight - rect.bottom
            keyboardState = keypadHeight > screenHeight * 0.15 // Adjust threshold as needed

        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener) // Clean up the listener
        }
    }

    return keyboardState
}

/**
 * Reads the IME bottom inset in pixels on each composition; any value above zero counts as
 * visible. rememberUpdatedState returns the same State object and updates its value on every
 * recomposition.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    val density = LocalDensity.current
    val isImeVisible = WindowInsets.ime.getBottom(density) > 0
    return rememberUpdatedState(isImeVisible)
}

/**
 * A revealed password wins: masking applies only when the reveal flag is false and the field is a
 * password type; every other case shows plain text.
 */
fun setPasswordTransformation(showPasswordIcon: Boolean= false, isPasswordType: Boolean = false): VisualTransformation {
    return if (showPasswordIcon) VisualTransformation.None else if (isPasswordType) PasswordVisualTransformation() else VisualTransformation.None
}

// Forms under which the screens call the components above.

@Composable
fun continueButtonForOnboarding(
    onClick: () -> Unit,
    text: String,
    color: Color,
    doClickable: Boolean = false,
    showLoading: Boolean = false
) = ContinueButtonForOnboarding(onClick, text, color, doClickable, showLoading)

/**
 * Passes the same arguments in the same order straight through.
 */
@Composable
fun genericText(text: String?, modifier: Modifier, textStyle: TextStyle) = GenericText(text, modifier, textStyle)

/**
 * Passes the same arguments in the same order straight through.
 */
@Composable
fun backButtonView(modifier: Modifier, onBackClick: () -> Unit) = BackButtonView(modifier, onBackClick)
