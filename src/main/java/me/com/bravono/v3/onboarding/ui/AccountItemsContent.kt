/*
 * Renders a single account row in a lazy list, reading the account at the given index from the
 * shared sheet state. Every row but the last gets a divider: with three accounts, indices 0 and 1
 * do and index 2 does not. The index must be inside the accounts list.
 */
package me.com.bravono.v3.onboarding.ui

import me.com.synetra.components.LazyItemsContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.otp.BottomSheetUiState
import me.com.bravono.v3.onboarding.VerificationAction

private class AccountItemsContent(
    private val state: BottomSheetUiState,
    private val onAccountSelected: (VerificationAction) -> Unit,
) : LazyItemsContent {

    @Composable
    override fun invoke(
        items: LazyItemScope,
        index: Int,
    ) {
        ContentItem(
            account = state.accounts[index],
            withDivider = index != state.accounts.lastIndex,
            lastLoginText = state.lastLoginText,
            onAccountSelected = onAccountSelected,
        )
    }
}
