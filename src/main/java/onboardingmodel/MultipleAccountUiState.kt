package onboardingmodel

import account.LinkedAccount

/**
 * State of the linked-accounts sheet on the OTP screen: the accounts found for the number, whether
 * the sheet shows, its texts, and whether the confirm button can be tapped.
 */
data class MultipleAccountUiState(
    val accounts: List<LinkedAccount>? = null,
    val isVisible: Boolean = false,
    val title: String = "",
    val description: String = "",
    val lastLoginText: String = "",
    val buttonText: String = "",
    val isButtonEnabled: Boolean = false
)
