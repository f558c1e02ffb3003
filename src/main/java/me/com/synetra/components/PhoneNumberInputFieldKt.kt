/*
 * Renders a phone number entry field whose leading slot shows a country flag, a picker icon and
 * the dialing code, and passes typing, focus changes and taps to caller callbacks.
 * PhoneNumberInputField wraps InputField with a numeric keyboard and theme styling, and hands the
 * flag data down to PhoneNumberInputFieldLeadingIcon. The leading icon builds a Coil image request
 * that prefers a bundled drawable found by country name and falls back to base64 image bytes from
 * flagImage. The only state kept is the remembered focus requester and the remembered image
 * request.
 */
package me.com.synetra.components

import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import coil3.request.ImageRequest
import coil3.request.b
import java.util.Locale
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.CornerRadiusTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * The field keeps no text of its own: the caller holds value and must pass each onValueChange
 * result back in through value for typed text to appear. isError accepts null and treats it as
 * false, and enabled defaults to false.
 */
@Composable
fun PhoneNumberInputField(
    modifier: Modifier,
    value: String = "",
    placeholder: String = "",
    flagImage: String = "",
    countryName: String = "",
    countryCode: String = "",
    onValueChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    onFlagClick: () -> Unit,
    navigate: () -> Unit,
    enabled: Boolean = false,
    isError: Boolean? = false,
    label: String = ""
) {
    // Remembered so the same requester survives recomposition and stays attached to the field
    // through focusRequester.
    val focusRequester = remember { FocusRequester() }

    InputField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .h()
            .onFocusChanged { onFocusChanged(it) }
            .focusRequester(focusRequester),
        enabled = enabled,
        textStyle = AppTypography.a().copy(color = LocalColorScheme.current.textPrimary),
        isError = isError ?: false,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        shape = RoundedCornerShape(CornerRadiusTokens.inputField()),
        contentPadding = PaddingValues(
            horizontal = DimensionTokens.horizontalPadding(),
            vertical = DimensionTokens.verticalPadding()
        ),

        placeholder = {
            Text(
                placeholder,
                color = LocalColorScheme.current.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(color = LocalColorScheme.current.text)
            )
        },
        leadingIcon = {
            PhoneNumberInputFieldLeadingIcon(
                modifier = Modifier.D(),
                flagImage = flagImage,
                countryName = countryName,
                countryCode = countryCode,
                onFlagClick = onFlagClick,
                navigate = navigate,
                enabled = enabled
            )
        },
        isPhoneNumberInput = true,
        label = label,

        )


}

/**
 * The whole row is a single click target, and which callback runs depends only on enabled.
 */
@Composable
fun PhoneNumberInputFieldLeadingIcon(
    modifier: Modifier,
    flagImage: String,
    countryName: String,
    countryCode: String,
    onFlagClick: () -> Unit,
    navigate: () -> Unit,
    enabled: Boolean
) {
    // When enabled is false a tap calls onFlagClick, and when it is true a tap calls navigate, so
    // the row reacts to taps in both states.
    Row(
        modifier = modifier
            .padding(start = DimensionTokens.horizontalPadding())
            .clickable(
                onClick = { if (!enabled) onFlagClick() else navigate() }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current

        // Keyed on countryName and flagImage, so the resource lookup and the base64 decode rerun
        // only when one of them changes, not on every recomposition.
        val request = remember(countryName, flagImage) {
            // Dynamically match the flag resource by countryName
            val flagResourceId = countryName.ifBlank { null }
                ?.lowercase(Locale.ROOT)
                ?.let {
                    // getIdentifier returns 0 when no drawable has that name, and takeIf turns
                    // that into null. For example, countryName "France" looks up a drawable named
                    // "france".
                    context.resources.getIdentifier(
                        it,
                        "drawable",
                        context.packageName
                    )
                }
                ?.takeIf { it != 0 }

            // Decode base64 string into ByteArray
            val decodedImage = runCatching {
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // runCatching absorbs it so composition continues.
                flagImage.ifBlank { null }?.let { Base64.decode(it, Base64.DEFAULT) }
            }.getOrNull() // Decoding failures fall back to null

            // Create the ImageRequest with Coil
            val data: Any? = flagResourceId ?: decodedImage
            // A matched drawable wins over decoded bytes, so flagImage is used only when
            // countryName is blank or names no drawable.
            if (data != null) {
                ImageRequest.Builder(context)
                    .data(data)
                    .b(true)
                    .build()
            } else {
                // With neither source available, CoilImage receives a null request.
                null
            }
        }

        // Clipped to a circle. FillBounds stretches the image to fill its bounds without keeping
        // the aspect ratio.
        CoilImage(
            request,
            Modifier
                .t(ComponentDimensionTokens.imageSize())
                .clip(CircleShape),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )

        // Placed after the flag in the row, so the picker icon sits between the flag and the
        // dialing code.
        Image(
            painterResource(ComponentIndices.countryPickerIcon()),
            contentDescription = "",
            modifier = Modifier.t(
                ComponentDimensionTokens.iconSize(),
            )
        )

        // Shows countryCode exactly as given, with no formatting or prefix added here.
        ZalneviaText(
            countryCode,
            modifier = Modifier.padding(
                start = DimensionTokens.textStartPadding(),
                bottom = DimensionTokens.textBottomPadding()
            ),
            style = MaterialTheme.typography.bodyLarge.copy(color = LocalColorScheme.current.textPrimary)
        )
    }
}
