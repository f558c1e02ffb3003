/*
 * Builds the body of the accounts bottom sheet. It converts the incoming sheet state into the UI
 * state that the sheet content renders, and it hands over the dismiss and account-selection
 * callbacks unchanged. A new UI state is built on every composition, so the content always shows
 * the latest values from the sheet state.
 */
package me.com.bravono.v3.onboarding.ui

import me.com.synetra.components.LazyItemContent
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.otp.AccountsSheetState
import app.otp.BottomSheetUiState
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.onboarding.VerificationAction

private class SheetBodyContent(
    private val sheetState: AccountsSheetState,
    private val onDismiss: () -> Unit,
    private val onAccountSelected: (VerificationAction) -> Unit,
) : LazyItemContent {

    @Composable
    override fun invoke(scope: h_2) {
        // Start, top and end get fixed sheet padding. The bottom gets no fixed padding and instead
        // goes through two extension modifiers, each given the content spacing, applied in that
        // order after the fixed padding.
        BottomSheetContent(
            modifier = Modifier
                .padding(
                    start = DimensionTokens.sheetHorizontalPadding,
                    top = DimensionTokens.sheetTopPadding,
                    end = DimensionTokens.sheetHorizontalPadding,
                ).navigationBarsPadding(DimensionTokens.contentSpacing)
                .paddingBottomIfPreOreo(DimensionTokens.contentSpacing),
            state = BottomSheetUiState(
                canDismiss = sheetState.canDismiss,
                showProgress = sheetState.showProgress,
                showList = sheetState.showList,
                accounts = sheetState.accounts,
                lastLoginText = sheetState.lastLoginText,
                progressText = sheetState.progressText,
            ),
            onDismiss = onDismiss,
            onAccountSelected = onAccountSelected,
        )
    }
}
