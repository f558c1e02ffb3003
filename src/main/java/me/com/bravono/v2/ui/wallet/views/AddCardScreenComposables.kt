/*
 * Holds ready-made composable lambdas that build the add-card screen's card number and expiry date
 * inputs in fixed states. The three field lambdas pass the smaller placeholder and icon lambdas
 * into the placeholder, leading or trailing slots of primaryInputTextFieldsFormatAble. Each field
 * is built from a constant TextFieldValue and an onValueChange that ignores its argument, so typed
 * input never changes what is shown. Because these are vals on an object, each lambda is created
 * once and the same instance is reused by every caller and recomposition.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.infrastructure.service.utils.MaskVisualTransformation
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.primaryInputTextFieldsFormatAble
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.roundedShape
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconResources
import me.com.synetra.theme.common.ImageResources
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.RadiusTokens

// Shared composable lambdas for the add-card screen's input fields.
object AddCardScreenComposables {

    /**
     * Hint text for an empty card number, drawn in the theme's hintColor on a single line and cut
     * with an ellipsis if the slot is narrower than the sixteen-digit pattern.
     */
    val cardNumberPlaceholder: @Composable () -> Unit = {
        ZalneviaText(
            text = "0000 0000 0000 0000",
            color = LocalColorScheme.current.hintColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * Wraps ShowCardsTypeIcons so it spans the full available width while taking only the height
     * its content needs.
     */
    val cardTypeIcons: @Composable () -> Unit = {
        ShowCardsTypeIcons(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        )
    }

    /**
     * Same text and style as cardNumberPlaceholder, kept as a separate lambda for the error-state
     * field.
     */
    val invalidCardNumberPlaceholder: @Composable () -> Unit = {
        ZalneviaText(
            text = "0000 0000 0000 0000",
            color = LocalColorScheme.current.hintColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * An empty contentDescription gives accessibility services no label for this image.
     */
    val invalidCardNumberIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(ImageResources.invalidCardNumberIcon),
            contentDescription = ""
        )
    }

    /**
     * Error-state card number field: isError is true and errorMessage supplies the shown message.
     * The value is an empty TextFieldValue, so the placeholder is what appears. Mask and title
     * come from cardNumberMask and cardNumberLabel rather than literals, unlike cardNumberField.
     */
    val invalidCardNumberField: @Composable () -> Unit = {
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue(""),
            onValueChange = { _ -> },
            modifier = Modifier.fillMaxWidth(),
            placeholder = invalidCardNumberPlaceholder,
            leadingIcon = invalidCardNumberIcon,
            isError = true,
            visualTransformation = MaskVisualTransformation(cardNumberMask),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = roundedShape(RadiusTokens.InputField),
            title = cardNumberLabel,
            errorMessage = "Enter valid card number",
            contentPadding = PaddingValues(DimensionTokens.InputPadding)
        )
    }

    /**
     * Third copy of the card number hint, used as the placeholder of cardNumberField.
     */
    val cardNumberFieldPlaceholder: @Composable () -> Unit = {
        ZalneviaText(
            text = "0000 0000 0000 0000",
            color = LocalColorScheme.current.hintColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * Start padding of Spacing15 separates the icon from the field's leading edge.
     */
    val cardNumberIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(ImageResources.cardNumberIcon),
            contentDescription = "",
            modifier = Modifier.padding(start = DimensionTokens.Spacing15)
        )
    }

    /**
     * Normal-state card number field holding the sixteen raw digits 4242424242424242. The mask
     * string passed to MaskVisualTransformation has sixteen # positions in four groups of four,
     * matching that length. KeyboardType.Number requests a numeric soft keyboard.
     */
    val cardNumberField: @Composable () -> Unit = {
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue("4242424242424242"),
            onValueChange = { _ -> },
            modifier = Modifier.fillMaxWidth(),
            placeholder = cardNumberFieldPlaceholder,
            leadingIcon = cardNumberIcon,
            isError = false,
            visualTransformation = MaskVisualTransformation("#### #### #### ####"),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = roundedShape(RadiusTokens.InputField),
            title = "Card number",
            contentPadding = PaddingValues(DimensionTokens.InputPadding)
        )
    }

    /**
     * Shows the expected month/year order while the expiry field is empty.
     */
    val expiryDatePlaceholder: @Composable () -> Unit = {
        ZalneviaText(
            text = "MM/YY",
            color = LocalColorScheme.current.hintColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * Info icon tinted with the hint color; clickable gives it tap handling with an empty action.
     */
    val expiryDateIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.info),
            contentDescription = "",
            modifier = Modifier.clickable {},
            tint = LocalColorScheme.current.hintColor
        )
    }

    /**
     * Expiry date field with no visual transformation, so the stored text 02/25 is displayed as
     * is, slash included. widthIn sets only a minimum width of Card_RL_Button_Width, letting the
     * field grow wider, and the info icon sits in the trailing slot.
     */
    val expiryDateField: @Composable () -> Unit = {
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue("02/25"),
            onValueChange = { _ -> },
            modifier = Modifier
                .widthIn(min = ComponentDimensionTokens.Card_RL_Button_Width)
                .wrapContentHeight(),
            placeholder = expiryDatePlaceholder,
            trailingIcon = expiryDateIcon,
            isError = false,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = roundedShape(RadiusTokens.InputField),
            title = "Expiry date",
            contentPadding = PaddingValues(DimensionTokens.InputPadding)
        )
    }

}
