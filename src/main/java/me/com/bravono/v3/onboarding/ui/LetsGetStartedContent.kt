package me.com.bravono.v3.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.otp.PhoneEntryUiModel
import me.com.bravono.v3.onboarding.PhoneEntryAction
import me.com.synetra.components.PhoneNumberInputField
import me.com.synetra.theme.common.DimensionTokens

/**
 * Pieces of LetsGetStartedScreen: each constraint block hangs one child below the one before it,
 * spanning the parent's width; the arrow button sits centred below the "or" row.
 */
internal fun titleConstraints(logo: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(logo.bottom, DimensionTokens.largeSpacing)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

internal fun subtitleConstraints(title: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(title.bottom, DimensionTokens.itemSpacing)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

internal fun phoneNumberConstraints(subTitle: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(subTitle.bottom, DimensionTokens.largeSpacing)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

internal fun phoneConstraints(phoneNumber: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(phoneNumber.bottom, DimensionTokens.largeSpacing)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

internal fun arrowConstraints(decorationLine: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(decorationLine.bottom, DimensionTokens.largeSpacing)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

/**
 * The arrow leads on to the phone entry screen, the same as tapping the number field.
 */
internal fun onActionClick(onAction: (PhoneEntryAction) -> Unit): () -> Unit = {
    onAction(PhoneEntryAction.LetsGetStartedEnterNumberClicked)
}

/**
 * The phone row of the landing screen. Nothing is typed here: focusing the field opens the phone
 * entry screen, and the flag opens it through LetsGetStartedFlagClicked.
 */
@Composable
internal fun phoneContent(
    cScope: ConstraintLayoutScope,
    phoneNumberAnchor: ConstrainedLayoutReference,
    subTitleAnchor: ConstrainedLayoutReference,
    uiModel: PhoneEntryUiModel,
    onValueChange: (String) -> Unit,
    onFlagClick: () -> Unit,
    onAction: (PhoneEntryAction) -> Unit
) {
    with(cScope) {
        PhoneNumberInputField(
            modifier = Modifier.constrainAs(phoneNumberAnchor, phoneNumberConstraints(subTitleAnchor)),
            phoneNumberValue = uiModel.phoneNumber,
            placeHolderValue = uiModel.spinnerText,
            flagImage = uiModel.countryIso,
            countryCode = uiModel.prefixNumber,
            onValueChange = onValueChange,
            onFocusChanged = { focusState ->
                if (focusState.isFocused) {
                    onAction(PhoneEntryAction.LetsGetStartedEnterNumberClicked)
                }
            },
            onFlagClick = {
                onFlagClick()
                onAction(PhoneEntryAction.LetsGetStartedFlagClicked)
            },
            navigate = { onAction(PhoneEntryAction.LetsGetStartedEnterNumberClicked) },
            readOnly = false,
            isPhoneNumberError = uiModel.error.isNotEmpty(),
            phoneNumberErrorMessage = uiModel.error
        )
    }
}
