/*
 * Renders a single-line numeric phone-number field whose leading slot shows a country flag, a
 * dropdown arrow and the dial code. The field keeps no text state of its own: the text comes in as
 * phoneNumberValue and each edit goes back through onValueChange, so the caller must pass the new
 * value back in for typing to appear. PhoneNumberInputField builds the modifier chain and error
 * slot, then hands drawing to primaryInputTextFields with PhoneNumberInputFieldLeadingIcon as the
 * leading icon. That icon row decodes the Base64 flag into an image request and sends taps either
 * to the flag callback or to navigate, depending on readOnly.
 */
package me.com.synetra.components

import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.NavigationIcons
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.common.Typography

/**
 * isPhoneNumberError is nullable, but every use compares it with == true, so null acts exactly
 * like false: no error colouring and no supporting text.
 */
@Composable
fun PhoneNumberInputField(
    modifier: Modifier,
    phoneNumberValue: String = "",
    placeHolderValue: String = "",
    flagImage: String = "",
    countryCode: String = "",
    onValueChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    onFlagClick: () -> Unit,
    navigate: () -> Unit,
    readOnly: Boolean = false,
    isPhoneNumberError: Boolean? = false,
    phoneNumberErrorMessage: String? = ""
) {
    // remember keeps one FocusRequester across recompositions so the modifier below is not handed
    // a new requester each time.
    val focusRequester = remember { FocusRequester() }
    // The caller's modifier comes first, then full width, so the field always fills the width it
    // is given; focus changes on the field are forwarded unchanged to onFocusChanged.
    val fieldMod = modifier
        .fillMaxWidth()
        .onFocusChanged { onFocusChanged(it) }
        .focusRequester(focusRequester)


    // KeyboardType.Number only chooses the on-screen keyboard and does not filter pasted text, so
    // any check on the characters is up to whoever receives onValueChange. supportingText is a
    // lambda only when the flag is exactly true and the message is non-null. For example, true
    // with "Invalid number" shows that red text, while null or false gives null and no slot.
    primaryInputTextFields(
        value = phoneNumberValue,
        modifier = fieldMod,
        onValueChange = { text -> onValueChange(text) },
        readOnly = readOnly,
        textStyle = Typography().bodyLarge
            .copy(color = LocalExtendedColorsScheme.current.primaryText),
        shape = RoundedCornerShape(AppColors.cornerRadius),
        placeholder = {
            Text(
                text = placeHolderValue,
                color = LocalExtendedColorsScheme.current.placeholderText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = LocalExtendedColorsScheme.current.placeholderText
                ),
            )
        },
        leadingIcon = {
            PhoneNumberInputFieldLeadingIcon(
                modifier = Modifier.wrapContentSize(),
                flagImage = flagImage,
                countryCode = countryCode,
                onFlagClick = onFlagClick,
                navigate = navigate,
                readOnly = readOnly
            )
        },
        isError = isPhoneNumberError == true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        supportingText = phoneNumberErrorMessage?.takeIf { isPhoneNumberError == true }?.let { message ->
            { Text(text = message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        },
        contentPadding = PaddingValues(
            horizontal = Spacing.horizontalPadding,
            vertical = Spacing.verticalPadding
        )
    )
}

@Composable
fun PhoneNumberInputFieldLeadingIcon(
    modifier: Modifier,
    flagImage: String,
    countryCode: String,
    onFlagClick: () -> Unit,
    navigate: () -> Unit,
    readOnly: Boolean,
) {
    // One clickable covers the whole row: flag, arrow and code.
    Row(
        modifier = modifier
            .padding(start = Spacing.horizontalPadding)
            .clickable {
                // When the field is editable, a tap opens the country picker through onFlagClick.
                if (!readOnly) {
                    onFlagClick()
                } else {
                    // When readOnly, the tap goes to navigate instead, so the row stays clickable.
                    navigate()
                }
            },
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The context is read here because the remember block below is not composable and cannot
        // read LocalContext itself.
        val context = LocalContext.current
        // flagImage holds the Base64-encoded bytes of the flag picture
        val flagBytes = Base64.decode(flagImage, Base64.DEFAULT)
        // Keyed on flagImage, so the request is rebuilt only when the string changes. flagBytes is
        // decoded again on every recomposition, and Base64.decode throws IllegalArgumentException
        // during composition if flagImage is not valid Base64.
        val flagRequest = remember(flagImage) {
            ImageRequest.Builder(context)
                .data(flagBytes)
                .crossfade(true)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .build()
        }
        // The flag is clipped to a circle, and FillBounds stretches it to fill that square size.
        RemoteImage(
            image = flagRequest,
            modifier = Modifier
                .size(AppDimens.flagSize)
                .clip(CircleShape),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
        Image(
            painter = painterResource(NavigationIcons.dropdownArrow),
            contentDescription = "",
            modifier = Modifier
                .size(AppDimens.arrowIconSize),
        )
        // The country code is shown as given, padded away from the arrow and the field text.
        ZalneviaText(
            text = countryCode,
            modifier = Modifier
                .padding(
                    start = Spacing.textStartPadding,
                    end = Spacing.textEndPadding
                ),
            style = MaterialTheme.typography.bodyLarge.copy(
                color = LocalExtendedColorsScheme.current.primaryText
            )
        )
    }


}
