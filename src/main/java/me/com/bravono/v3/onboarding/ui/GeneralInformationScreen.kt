/*
 * Renders an onboarding form that collects a name, an email and a date of birth, keeping each
 * field's text in local Compose state and reporting edits, focus gains and the final submission
 * through the single ProfileFormAction callback. Labels, placeholders, error flags and error
 * messages all come from uiModel, so validation happens outside this composable and the screen
 * only shows its result. The date field cannot be typed into: when it gains focus, a flag launches
 * a platform DatePickerDialog, and choosing a date or dismissing the dialog resets that flag and
 * clears focus so the field can open the picker again. The finish button sends the trimmed name
 * and email together with the formatted date string.
 */
package me.com.bravono.v3.onboarding.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.app.ActivityCompat
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import java.util.Calendar
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.onboarding.ProfileFormAction
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ZalneviaToolbar
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.primaryInputTextFields
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import app.otp.GeneralInformationUiModel

/**
 * Draws the form and holds its own field state. The caller receives every edit and event as a
 * ProfileFormAction and answers through a new uiModel, for example by setting isNameError together
 * with nameErrorMessage.
 */
@Composable
fun GeneralInformationScreen(
    uiModel: GeneralInformationUiModel,
    onInformationAction: (ProfileFormAction) -> Unit
) {
    // Field values live in remembered state rather than in uiModel, so they survive recomposition
    // but are lost when the screen leaves composition; the model learns of them only through
    // OnEnterName and OnEnterEmail.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    // Holds the already formatted display string, which stays empty until a date is picked;
    // OnFinishClick sends this same string, not a Calendar or a timestamp.
    var selectedDate by remember { mutableStateOf("") }
    // Guards the picker: it becomes true when the date field gains focus and false when a date is
    // set or the dialog is dismissed, and the focus handler checks it so focus events while the
    // dialog is open do not reopen it.
    var showDialog by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Remembered so the picker opens on the last chosen date; it starts at the current date and
    // keeps whatever the date-set callback writes into it.
    val calendar = remember { Calendar.getInstance() }

    // Access the Activity from the context
    val activity = context as? Activity
    // Converted to an ARGB int because the platform dialog buttons take Android colour ints. It is
    // read here, during composition, because the show listener later runs outside composition,
    // where CompositionLocals cannot be read.
    val primaryColor = LocalColorScheme.current.primaryVariant.toArgb()

    // With enabled set to false, this handler does not intercept back presses, so the normal back
    // behaviour applies and the finishAffinity block does not run.
    BackHandler(enabled = false) {
        activity?.let { ActivityCompat.finishAffinity(it) }
    }

    // Keyed on Unit, so the screen-view event is logged once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {

        onInformationAction(
            ProfileFormAction.LogGeneralInfoScreenEvent(
                CleverTapKeys.EventNames.generalInfoScreen,
                "GeneralInfo"
            )
        )

    }


    Column(modifier = Modifier.fillMaxSize()) {

        ZalneviaToolbar(
            modifier = Modifier
                .statusBarsPaddingIf(uiModel.hasNetworkAccess)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(start = DimensionTokens.edgePadding)
        )
        // The content column sits under the toolbar in the outer full-size column. It must fill
        // the remaining height so the weighted spacer further down can push the button to the
        // bottom.
        Column(modifier = Modifier.padding(horizontal = DimensionTokens.contentPadding)) {

            Spacer(modifier = Modifier.padding(top = DimensionTokens.contentPadding))
            ZalneviaText(
                uiModel.generalInfoText,
                style = AppTypography.title
            )
            ZalneviaText(
                uiModel.generalInfoDescription,
                style = AppTypography.body
            )
            // Name Text Field
            Box(modifier = Modifier.padding(top = DimensionTokens.fieldSpacing)) {
                // Each keystroke updates local state first and then forwards the text, so the
                // field shows input at once while the model validates it and returns isNameError
                // and nameErrorMessage. Only this field sets autoFocus, and its focus callback
                // logs an event only when focus is gained, not when it is lost.
                primaryInputTextFields(
                    text = name,
                    onTextChanged = { text ->
                        name = text
                        onInformationAction(ProfileFormAction.OnEnterName(text))
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    textStyle = AppTypography.input.copy(color = LocalColorScheme.current.textPrimary),
                    label = {
                        ZalneviaText(
                            uiModel.nameText ?: "",
                            color = LocalColorScheme.current.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                color = LocalColorScheme.current.textSecondary
                            )
                        )
                    },
                    isError = uiModel.isNameError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    singleLine = true,
                    shape = RoundedCornerShape(SizeTokens.cornerRadius),
                    placeholder = uiModel.enterYourNameText,
                    supportingText = uiModel.nameErrorMessage,
                    contentPadding = PaddingValues(
                        horizontal = DimensionTokens.fieldPadding,
                        vertical = DimensionTokens.edgePadding
                    ),
                    autoFocus = true,
                    onFocusChange = {
                        if (it) onInformationAction(
                            ProfileFormAction.LogGeneralInfoScreenEvent(
                                CleverTapKeys.EventNames.generalInfoName,
                                "GeneralInfoName"
                            )
                        )
                    }
                )
            }

            // Email Text Field
            Box(modifier = Modifier.padding(top = DimensionTokens.fieldSpacing)) {
                // Works like the name field but uses the email keyboard and the email error flag
                // and message, has no autoFocus, and logs its own event on focus gain.
                primaryInputTextFields(
                    text = email,
                    onTextChanged = { text ->
                        email = text
                        onInformationAction(ProfileFormAction.OnEnterEmail(text))
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    textStyle = AppTypography.input.copy(color = LocalColorScheme.current.textPrimary),
                    label = {
                        ZalneviaText(
                            uiModel.emailText ?: "",
                            color = LocalColorScheme.current.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                color = LocalColorScheme.current.textSecondary
                            )
                        )
                    },
                    isError = uiModel.isEmailError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    singleLine = true,
                    shape = RoundedCornerShape(SizeTokens.cornerRadius),
                    placeholder = uiModel.emailPlaceholder,
                    supportingText = uiModel.emailErrorMessage,
                    contentPadding = PaddingValues(
                        horizontal = DimensionTokens.fieldPadding,
                        vertical = DimensionTokens.edgePadding
                    ),
                    onFocusChange = {
                        if (it) onInformationAction(
                            ProfileFormAction.LogGeneralInfoScreenEvent(
                                CleverTapKeys.EventNames.generalInfoEmail,
                                "GeneralInfoEmail"
                            )
                        )
                    }
                )
            }


            // The date field ignores typed input because onTextChanged is empty, so its text
            // changes only through the picker callback. It opens the picker when it gains focus,
            // not through a click handler.
            Box(modifier = Modifier.padding(top = DimensionTokens.fieldSpacing)) {
                // DOB Text Field
                primaryInputTextFields(
                    text = selectedDate,
                    onTextChanged = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused && !showDialog) {
                                // Setting the flag before logging means the DOB event is logged
                                // once per opening; later focus events while the dialog is up fail
                                // the showDialog check.
                                showDialog = true
                                onInformationAction(
                                    ProfileFormAction.LogGeneralInfoScreenEvent(
                                        CleverTapKeys.EventNames.generalInfoDob,
                                        "GeneralInfoDOB"
                                    )
                                )
                            }
                        },
                    enableOnClick = true,
                    textStyle = AppTypography.input.copy(color = LocalColorScheme.current.textPrimary),
                    label = {
                        ZalneviaText(
                            uiModel.dateOfBirthText ?: "",
                            color = LocalColorScheme.current.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                color = LocalColorScheme.current.textSecondary
                            )
                        )
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    singleLine = true,
                    shape = RoundedCornerShape(SizeTokens.cornerRadius),
                    placeholder = uiModel.dateOfBirthPlaceHolder,
                    contentPadding = PaddingValues(
                        horizontal = DimensionTokens.fieldPadding,
                        vertical = DimensionTokens.edgePadding
                    )
                )

                // The effect lives inside this branch, so when showDialog turns false it leaves
                // composition. On the next true it enters again and its Unit key lets it run once
                // more, building a fresh dialog for each opening.
                if (showDialog) {
                    LaunchedEffect(Unit) {
                        // The latest selectable birth date is seven years ago
                        val sevenYearsAgoCalendar: Calendar = Calendar.getInstance()
                        // Sets the latest allowed date to seven years before today; for example,
                        // if today is 15 March of year Y, the latest selectable date is 15 March
                        // of Y−7. No earliest date is set.
                        sevenYearsAgoCalendar.add(Calendar.YEAR, -7)

                        // The picker starts on the remembered calendar's date, so the first
                        // opening shows today and later openings show the last chosen date.
                        val datePickerDialog = DatePickerDialog(
                            context,
                            { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                                calendar.set(year, month, dayOfMonth)
                                // If DateUtils2.getInstance() returns null, the field becomes
                                // empty even though a date was picked, and finishing would then
                                // send an empty date.
                                selectedDate =
                                    DateUtils2.getInstance()?.formatShortDate(calendar.time) ?: ""
                                // The flag is reset before focus is cleared. Clearing focus means
                                // the next tap on the field fires a new focus gain, which the
                                // onFocusChanged handler needs in order to open the picker again.
                                showDialog = false
                                focusManager.clearFocus()
                            },
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )
                        // The limit is applied to the picker widget itself, so dates after it
                        // cannot be chosen.
                        datePickerDialog.datePicker.maxDate = sevenYearsAgoCalendar.timeInMillis

                        // Button colours are set in the show listener because an AlertDialog's
                        // buttons exist only once the dialog has been shown; the safe calls skip a
                        // button that getButton returns as null.
                        datePickerDialog.setOnShowListener {
                            datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE)
                                ?.setTextColor(primaryColor)
                            datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)
                                ?.setTextColor(primaryColor)
                        }

                        // Covers cancel, back and taps outside the dialog, so the flag and focus
                        // reset on every way of closing. It may also run after a date is set,
                        // which repeats the same harmless assignments.
                        datePickerDialog.setOnDismissListener {
                            showDialog = false
                            focusManager.clearFocus()
                        }
                        datePickerDialog.show()
                    }
                }
            }
            // The weighted spacer takes the leftover height so the finish button sits at the
            // bottom. The button logs its event first and then sends OnFinishClick. It is enabled
            // whenever the untrimmed name is not empty, so a name of only spaces enables it and is
            // sent as an empty string after trimming.
            Spacer(modifier = Modifier.weight(1f))
            // Finish Button
            primaryButton(
                text = uiModel.finishText,
                onClick = {
                    onInformationAction(
                        ProfileFormAction.LogGeneralInfoScreenEvent(
                            CleverTapKeys.EventNames.generalInfoFinish,
                            "GeneralInfoFinish"
                        )
                    )
                    onInformationAction(
                        ProfileFormAction.OnFinishClick(
                            name.trim(),
                            email.trim(),
                            selectedDate
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(bottom = DimensionTokens.edgePadding),
                enabled = name.isNotEmpty(),
                textStyle = AppTypography.button.copy(color = LocalColorScheme.current.buttonText)
            )
        }
    }
}

/**
 * Composes the screen inside the app theme with empty texts and a no-op callback, so every action
 * it raises is discarded.
 */
@Composable
fun PreviewGeneralInformationScreen() {
    val mockNavController = rememberNavController()
    AppTheme {
        // Only six text parameters are passed, so every other GeneralInformationUiModel parameter,
        // such as the error flags and the nullable labels, takes its declared default.
        GeneralInformationScreen(
            uiModel = GeneralInformationUiModel(
                generalInfoText = "",
                generalInfoDescription = "",
                enterYourNameText = "",
                emailPlaceholder = "",
                dateOfBirthPlaceHolder = "",
                finishText = ""
            ),
            onInformationAction = {}
        )
    }
}
