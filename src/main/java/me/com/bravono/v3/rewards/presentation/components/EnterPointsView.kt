/*
 * Renders the points amount input as a controlled field. The caller owns the amount and passes it
 * back in, so a keystroke appears only after the caller handles OnEditAmount. Each edit clears any
 * error, is reduced to a digit string and is checked against maxAmount. An edit over the limit
 * shows a toast instead of being sent. The error state comes only from errorText.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.primaryInputTextFieldsFormatAble
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun EnterPointsView(
    onAction: (EnterPointsAction) -> Unit,
    amount: String,
    maxAmount: Int = 0,
    errorText: String = "",
) {
    // The context is needed for the limit toast and for resolving its string resource.
    val context = LocalContext.current
    // The current area's currency code is read on each recomposition and is used only for the
    // prefix in the leading icon.
    val currency = AreaManager.getInstance().currentArea.currencyCode

    // The cursor is placed at the end of the amount, so edits append rather than insert.
    primaryInputTextFieldsFormatAble(
        // Shows at most 7 characters, and only when they are all digits
        value =
            TextFieldValue(
                text =
                    amount.take(7).takeIf { string -> string.isNotEmpty() && string.all { it.isDigit() } }
                        ?: "",
                selection = TextRange(amount.length),
            ),
        onValueChange =
            remember(onAction, maxAmount, context) {
                // The lambda is labelled so the limit check can leave early. remember rebuilds it
                // whenever onAction, maxAmount or context changes, so a stale limit is never used.
                onValueChange@{ updatedText: TextFieldValue ->
                    onAction(EnterPointsAction.OnHideError)
                    // Example: "0,01a2345" keeps "0012345", trims it to "12345" and then caps it
                    // at 7 characters. Input of only zeros gives "".
                    val massageFactorAmount = updatedText.text.mapNotNull { char ->
                        if (char.isDigit()) char else null
                    }.joinToString("").trimStart('0').take(7)

                    // An empty string gives null here, which skips the limit check.
                    val enteredPoints = massageFactorAmount.toLongOrNull()
                    // A maxAmount of 0 turns the limit off. With maxAmount 500, an input of "750"
                    // triggers the toast.
                    if (enteredPoints != null &&
                        maxAmount > 0 &&
                        enteredPoints > maxAmount
                    ) {
                        DialogHelper.showToast(
                            context,
                            context.getString(
                                R.string.bonus_points_limitation,
                                maxAmount,
                            ),
                        )
                        // Nothing is sent, so the caller keeps its previous amount and the field
                        // shows it again.
                        return@onValueChange
                    }
                    onAction(EnterPointsAction.OnEditAmount(massageFactorAmount))
                }
            },
        textStyle = MaterialTheme.typography.bodyLarge.copy(color = LocalAppColors.current.inputText),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        leadingIcon = {
            ZalneviaText(
                CurrencyFormatter.format("00".toDoubleOrNull(), currency).replace(".00", "0"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =
                    MaterialTheme.typography.bodyLarge.copy(
                        color = LocalAppColors.current.prefixText,
                        textDirection = TextDirection.Ltr,
                    ),
            )
        },
        isError = errorText.isNotEmpty(),
        errorMessage = errorText,
    )
}

/**
 * Shows the field with an empty amount and default arguments: no limit and no error.
 */
@Composable
fun EnterPointsViewPreview() {
    AppTheme {
        EnterPointsView(
            onAction = {},
            amount = "",
        )
    }
}
