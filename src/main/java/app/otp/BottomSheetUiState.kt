/*
 * Immutable holder for the bottom sheet's linked accounts, its labels, confirm text and selection
 * flag.
 */
package app.otp

import account.LinkedAccount

data class BottomSheetUiState(
    val accountList: List<LinkedAccount>? = null,
    val multipleAccountLabel: String,
    val multipleAccountDescription: String,
    val lastLoginLabel: String,
    val confirmText: String,
    val accountSelected: Boolean,
)
