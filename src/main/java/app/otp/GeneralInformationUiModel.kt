/*
 * State for a general-information form with name, email and date-of-birth fields, error flags and
 * messages for name and email, and the screen's texts.
 */
package app.otp

/**
 * Headings, placeholders and finishText have no defaults, so they must be given when the state is
 * built.
 */
data class GeneralInformationUiModel(
    val hasNetworkAccess: Boolean = true,
    val nameErrorMessage: String? = null,
    val isNameError: Boolean = false,
    val isEmailError: Boolean = false,
    val emailErrorMessage: String? = null,
    val generalInfoText: String,
    val generalInfoDescription: String,
    val nameText: String? = null,
    val enterYourNameText: String,
    val emailText: String? = null,
    val emailPlaceholder: String,
    val dateOfBirthText: String? = null,
    val dateOfBirthPlaceHolder: String,
    val finishText: String
)
