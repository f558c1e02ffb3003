package me.com.bravono.utils.extensions

import android.text.TextUtils
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlin.math.cos

/**
 * Applies padding to a Composable based on elevation, giving the illusion of 3D depth.
 *
 * This effect simulates how an object's shadow and physical projection grow with elevation,
 * as if under a fixed top-down light source shining at a 45° angle.
 *
 * @param basePadding The base padding (in dp); the vertical side uses 1.5 times this value.
 * @param elevation The simulated elevation in dp. Higher values create a stronger 3D effect.
 *
 * @return A [Modifier] with horizontal and vertical padding derived from both values.
 */
internal fun Modifier.elevationPadding(basePadding: Float, elevation: Float): Modifier {
    // (1 - cos) * elevation = horizontal growth due to slant
    val horizontalSlant = (1 - cos(Math.toRadians(45.0)).toFloat()) * elevation

    // Final horizontal padding = base + slant
    val horizontalPad = basePadding + horizontalSlant

    // Vertical padding = 1.5 * base + slant, to create depth
    val verticalPad = basePadding * 1.5f + horizontalSlant

    // Each side grows by (1 - cos 45°) × elevation. For example, base 8 and elevation 10 give a
    // slant of about 2.93, so about 10.93dp horizontally and 14.93dp vertically.
    return this.then(Modifier.padding(horizontal = horizontalPad.dp, vertical = verticalPad.dp))
}

private fun splitBoldMarkup(
    text: String,
): Pair<String, String> {
    // Capture everything between the first occurrence of ** and the next closing **
    val match = Regex("""\*\*(.*?)\*\*""").find(text)
    // With no `**` pair in the text, the bold part is empty.
    val boldPart = match?.groupValues?.get(1) ?: ""
    // This replaces every occurrence of the same marked segment, not only the first one.
    val cleanText = text.replace("**$boldPart**", boldPart)
    return cleanText to boldPart
}

/**
 * Modifier that mirrors the content horizontally if the device is using an RTL layout direction.
 */
fun Modifier.mirrorForRtl(): Modifier {
    val userCurrentLocale = Locale.getDefault()
    val direction = TextUtils.getLayoutDirectionFromLocale(userCurrentLocale)
    // This reads the default locale at call time. View.LAYOUT_DIRECTION_RTL is 1, which matches
    // the ordinal of LayoutDirection.Rtl (Ltr, Rtl).
    return if (direction == LayoutDirection.Rtl.ordinal) {
        // A negative X scale flips the content about its centre and leaves Y unchanged.
        this.scale(scaleX = -1f, scaleY = 1f)
    } else {
        this
    }
}

/**
 * Transition where the new content slides in from the right and the old content slides out
 * to the left, both fading.
 */
fun createSlideTransition(): ContentTransform =
    slideInHorizontally { it } + fadeIn() with
            /**
             * Offsets use the full width, so new content enters from the right edge and old
             * content leaves completely to the left.
             */
            slideOutHorizontally { -it } + fadeOut()

/**
 * Builds an [AnnotatedString] from this text, rendering the first `**...**` section in bold
 * and removing its markers.
 */
fun String.toBoldText(): AnnotatedString {
    if (this.isEmpty()) return AnnotatedString("")

    val (cleanText, boldPart) = splitBoldMarkup(this)

    return buildAnnotatedString {
        append(cleanText)
        // An empty bold part gives index 0 and a zero-length span, so unmarked text stays plain.
        val idx = cleanText.indexOf(boldPart)
        if (idx != -1) {
            addStyle(
                SpanStyle(fontWeight = FontWeight.Bold),
                idx,
                idx + boldPart.length
            )
        }
    }
}

/**
 * Invokes [onEvent] once, when this composable first enters the composition.
 */
@Composable
internal fun trackEvent(onEvent: () -> Unit) {
    // The Unit key keeps recomposition from restarting this. It runs again only if the composable
    // leaves and re-enters the composition.
    LaunchedEffect(Unit) { onEvent() }
}
