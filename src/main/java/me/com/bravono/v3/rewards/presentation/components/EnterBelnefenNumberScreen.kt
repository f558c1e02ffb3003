/*
 * Shows a form where the user types a number of up to nine digits and submits it. The typed digits
 * live in local state seeded from uiState. Each edit is cleaned before it is stored. Back presses,
 * error clearing and submission all go to the caller as EnterPointsAction events through onAction.
 * The error text comes from uiState.errorMessage, and isConnected and isLoading are only read. A
 * second composable renders the screen with defaults.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import me.com.bravono.infrastructure.service.utils.MaskVisualTransformation
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ZalneviaToolbar
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.primaryInputTextFieldsFormatAble
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.CornerRadiusTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Entry screen for the Belnefen number. All user actions go to onAction. isLoading disables submit,
 * and isConnected is passed to the network view.
 */
@Composable
fun EnterBelnefenNumberScreen(uiState: BelnefenState, onAction: (EnterPointsAction) -> Unit, isConnected: Boolean, isLoading: Boolean) {
    // Every visible string is looked up by key through this translation provider.
    val translationManager = LocalTranslations.current
    // Seeded once from uiState because remember has no key, so later changes to
    // uiState.belnefenNumber do not reach the field.
    val mokfaaNumber = remember { mutableStateOf(uiState.belnefenNumber) }
    // The system back gesture and the toolbar icon below both send OnBackClick, so the caller
    // handles both the same way.
    BackHandler {
        onAction(EnterPointsAction.OnBackClick)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(LocalColorScheme.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This view always gets status-bar padding. The toolbar below instead passes isConnected
        // to statusBarsPaddingIf.
        NetworkConnectionView(
            modifier = Modifier.statusBarsPadding(),
            isConnected = isConnected
        )
        // fillMaxSize gives this column the full height, which the weighted Spacer near the end
        // needs so it can push the button down.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = DimensionTokens.spacingLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
         ) {
            // safeDrawing insets are applied on top of the conditional status-bar padding.
            ZalneviaToolbar(
                modifier = Modifier.statusBarsPaddingIf(isConnected).windowInsetsPadding(WindowInsets.safeDrawing),
                navigationIcon = {
                    CircleButton(
                        modifier = Modifier
                            .size(ComponentDimensionTokens.iconSize)
                            .background(
                                LocalColorScheme.current.background,
                                shape = CircleShape
                            ),
                        icon = ComponentIndices.icon,
                        onClick = { onAction(EnterPointsAction.OnBackClick) }
                    )
                },
                title = translationManager.translate("redeem_belnefen")
            )
            // The three spacers use large, extra-large and medium tokens, so the gaps between
            // heading, hint and field are not equal.
            Spacer(modifier = Modifier.height(DimensionTokens.spacingLarge))
            ZalneviaText(
                text = translationManager.translate("enter_your_number"),
                style = MaterialTheme.typography.headlineLarge
            )

            Spacer(modifier = Modifier.height(DimensionTokens.spacingXLarge))
            ZalneviaText(
                text = translationManager.translate("enter_your_number_registered"),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(DimensionTokens.spacingMedium))
            // The input field is the only child wrapped in LeftToRightLayout.
            LeftToRightLayout {
                // The TextFieldValue is rebuilt on every recomposition with the selection at the
                // end of the text, so the cursor always returns to after the last digit. For
                // example, pasting "ab12 345 67890" is filtered to "1234567890" and cut to
                // "123456789". The mask's nine # slots, in groups of two, three and four, match
                // that cap. The field shows an error whenever errorMessage is non-empty. Because
                // OnHideError is sent before each edit is stored, any edit hands the caller a
                // chance to clear that message.
                primaryInputTextFieldsFormatAble(
                    value = TextFieldValue(mokfaaNumber.value, TextRange(mokfaaNumber.value.length)),
                    onValueChange = { value ->
                        onAction.invoke(EnterPointsAction.OnHideError)
                        // Keep only digits, at most nine of them
                        mokfaaNumber.value = value.text.filter { it.isDigit() }.take(9)
                    },
                    textStyle = MaterialTheme.typography.bodyLarge.copy(color = LocalColorScheme.current.textPrimary),
                    leadingIcon = {
                        ZalneviaText(
                            text = "+966",
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    trailingIcon = {},
                    isError = uiState.errorMessage.isNotEmpty(),
                    visualTransformation = MaskVisualTransformation("## ### ####"),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    shape = RoundedCornerShape(CornerRadiusTokens.inputField),
                    errorMessage = uiState.errorMessage,
                    contentPadding = PaddingValues(DimensionTokens.spacingSmall)
                )
            }
            // A weight of 1 makes this spacer take all height left in the column, which keeps the
            // button at the bottom above the navigation-bar padding.
            Spacer(modifier = Modifier.weight(1f))

            // The button is enabled only when at least one digit is present and no request is
            // running. Any non-empty digit string is sent as is, even one shorter than nine
            // digits, without the prefix or mask spaces. OnHideError is sent first, so an old
            // error is cleared before the new submit result arrives.
            primaryButton(
                text = translationManager.translate("continue_title"),
                onClick = {
                    onAction(EnterPointsAction.OnHideError)
                    onAction(EnterPointsAction.OnSubmitNumber(mokfaaNumber.value))},
                modifier = Modifier.fillMaxWidth().paddingBottomIfPreOreo(DimensionTokens.spacingSmall).navigationBarsPadding().padding(bottom = DimensionTokens.spacingLarge),
                enabled = mokfaaNumber.value.isNotEmpty() && !isLoading ,
                isLoading = isLoading,
                textStyle = MaterialTheme.typography.headlineMedium.copy(color = LocalColorScheme.current.background)
            )
        }
    }
}

/**
 * Uses a default BelnefenState and a no-op handler, so nothing happens on taps.
 */
@Composable
fun EnterBelnefenNumberScreenPreview() {
    // The screen is placed inside AppTheme so that the themed values it reads come from that
    // theme.
    AppTheme {
        // With isLoading false, the button's enabled state depends only on whether the default
        // state's number is empty.
        EnterBelnefenNumberScreen(
            uiState = BelnefenState(),
            onAction = {},
            isConnected = true,
            isLoading = false
        )
    }
}
