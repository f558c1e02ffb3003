/*
 * Holds a fixed set of composable lambdas that together draw the add-card form: a top bar with a
 * round close button, the form body, and input fields for the card number and expiry date. Each
 * lambda is stored once as a property of the nested object, so the same instance is handed out on
 * every composition instead of being rebuilt. Field lambdas fill their placeholder and icon slots
 * with other properties of the same object. Those properties are read only when the outer lambda
 * runs, so their order of declaration does not matter. Colors come from
 * LocalExtendedColors.current, which is read each time a lambda composes.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow

import me.com.bravono.infrastructure.service.utils.MaskVisualTransformation
import me.com.synetra.components.CircleButton
import me.com.synetra.components.primaryInputTextFieldsFormatAble as InputFields
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.RadiusTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens

/**
 * Shared composable lambdas used by the add-card screen.
 */
internal object ComposableSingletons {

    /**
     * Groups the lambdas for the add-card screen; being a Kotlin object, it is created on first
     * access and its properties initialize top to bottom.
     */
    object AddCardScreenKt {
        /**
         * Pads the top bar equally on both sides and leaves more space below than above.
         * closeButtonContent, null and the title are passed by position, so their order must match
         * AddCardTopBar's parameter order.
         */
        val addCardTitle: @Composable () -> Unit = {
            AddCardTopBar(
                Modifier.padding(
                    start = SpacingTokens.horizontal(),
                    top = SpacingTokens.small(),
                    end = SpacingTokens.horizontal(),
                    bottom = SpacingTokens.large(),
                ),
                closeButtonContent,
                null,
                "Add New Card",
            )
        }

        /**
         * Sizes the button with the icon-button token and draws a surfaceVariant circle behind it,
         * so the button reads as round whatever the icon's own shape.
         */
        val closeButtonContent: @Composable () -> Unit = {
            CircleButton(
                modifier = Modifier
                    .size(SizeTokens.iconButtonSize())
                    .background(LocalExtendedColors.current.surfaceVariant, CircleShape),
                icon = IconTokens.close(),
                onClick = {},
            )
        }

        /**
         * The form fills the available width, while its height follows its content.
         */
        val formContent: @Composable () -> Unit = {
            AddCardScreenContent(modifier = Modifier.fillMaxWidth().wrapContentHeight())
        }

        /**
         * The card number field starts empty and always passes isError true together with the
         * message "Enter valid card number". Its mask comes from cardNumberMask through
         * MaskVisualTransformation, and KeyboardType.Number brings up a digit keyboard.
         */
        val cardNumberField: @Composable () -> Unit = {
            InputFields(
                value = TextFieldValue(""),
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                placeholder = cardNumberMaskHint,
                leadingIcon = cardIconContent,
                isError = true,
                visualTransformation = MaskVisualTransformation(cardNumberMask),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                shape = RoundedCornerShape(RadiusTokens.inputField()),
                title = cardNumberTitle,
                errorMessage = "Enter valid card number",
                contentPadding = PaddingValues(SpacingTokens.inputPadding()),
            )
        }

        /**
         * Uses the same text, color, single line and ellipsis as cardNumberMaskHint and
         * cardNumberMaskText; the three differ only in name.
         */
        val cardNumberMaskLabel: @Composable () -> Unit = {
            ZalneviaText(
                text = "0000 0000 0000 0000",
                color = LocalExtendedColors.current.placeholderText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        /**
         * Serves as the placeholder for cardNumberField; maxLines 1 with Ellipsis cuts the grouped
         * digits at the field edge instead of wrapping them on narrow widths.
         */
        val cardNumberMaskHint: @Composable () -> Unit = {
            ZalneviaText(
                text = "0000 0000 0000 0000",
                color = LocalExtendedColors.current.placeholderText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        /**
         * Draws the CARD_PLACEHOLDER drawable with no padding, unlike cardSchemeIcon, which adds
         * small start spacing.
         */
        val cardIconContent: @Composable () -> Unit = {
            Image(
                painter = painterResource(id = IconTokens.CARD_PLACEHOLDER),
                contentDescription = "",
            )
        }

        /**
         * A filled, non-error form of the card number field. The value holds sixteen digits with
         * no spaces, and the pattern "#### #### #### ####" has sixteen # slots with a space after
         * every four, so the digit count matches the slot count. It gives no errorMessage.
         */
        val cardNumberPreviewField: @Composable () -> Unit = {
            InputFields(
                value = TextFieldValue("4242424242424242"),
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                placeholder = cardNumberMaskText,
                leadingIcon = cardSchemeIcon,
                isError = false,
                visualTransformation = MaskVisualTransformation("#### #### #### ####"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                shape = RoundedCornerShape(RadiusTokens.inputField()),
                title = "Card number",
                contentPadding = PaddingValues(SpacingTokens.inputPadding()),
            )
        }

        /**
         * Serves as the placeholder for cardNumberPreviewField.
         */
        val cardNumberMaskText: @Composable () -> Unit = {
            ZalneviaText(
                text = "0000 0000 0000 0000",
                color = LocalExtendedColors.current.placeholderText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        /**
         * Start padding of the small spacing token keeps the brand image off the field's leading
         * edge.
         */
        val cardSchemeIcon: @Composable () -> Unit = {
            Image(
                painter = painterResource(id = IconTokens.CARD_BRAND),
                contentDescription = "",
                modifier = Modifier.padding(start = SpacingTokens.small()),
            )
        }

        /**
         * The expiry field is prefilled with "02/25", and the slash is part of the value itself
         * because no mask is passed. widthIn sets only a minimum from SizeTokens.fieldWidth, so
         * the field can grow wider. It has no leading icon and puts clearIconButton at the end.
         */
        val expiryDateField: @Composable () -> Unit = {
            InputFields(
                value = TextFieldValue("02/25"),
                onValueChange = {},
                modifier = Modifier
                    .widthIn(min = SizeTokens.fieldWidth())
                    .wrapContentHeight(),
                placeholder = expiryFormatLabel,
                leadingIcon = null,
                trailingIcon = clearIconButton,
                isError = false,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                shape = RoundedCornerShape(RadiusTokens.inputField()),
                title = "Expiry date",
                contentPadding = PaddingValues(SpacingTokens.inputPadding()),
            )
        }

        /**
         * Draws the app's ic_search_clear drawable as a clickable icon, tinted with the
         * placeholder color so it matches the hint text.
         */
        val clearIconButton: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = me.com.bravono.R.drawable.ic_search_clear),
                contentDescription = "",
                modifier = Modifier.clickable {},
                tint = LocalExtendedColors.current.placeholderText,
            )
        }

        /**
         * Serves as the placeholder for expiryDateField, showing the month-then-year order that
         * the prefilled value follows.
         */
        val expiryFormatLabel: @Composable () -> Unit = {
            ZalneviaText(
                text = "MM/YY",
                color = LocalExtendedColors.current.placeholderText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
