/*
 * Lays out a phone-entry onboarding screen in one ConstraintLayout, stacking back icon, logo,
 * title, subtitle, phone input, an "or" divider and a round arrow button. Each element is
 * constrained against the reference created just before it, so the vertical order depends on those
 * anchors. Text comes from the PhoneEntryUiModel, and user input is reported through the passed
 * callbacks. A preview composable feeds it placeholder data inside the app theme.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.otp.PhoneEntryUiModel
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.TypeScaleIndices
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.bravono.v3.onboarding.PhoneEntryAction
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaDivider
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun LetsGetStartedScreen(
    onValueChange: (String) -> Unit,
    onFlagClick: () -> Unit,
    navHostController: NavHostController,
    onAction: (PhoneEntryAction) -> Unit,
    uiModel: PhoneEntryUiModel
) {
    // Padding covers only start, top and end, so the layout gets no bottom inset.
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().padding(
            start = DimensionTokens.screenHorizontalPadding,
            top = DimensionTokens.screenTopPadding,
            end = DimensionTokens.screenHorizontalPadding
        ),
    ) {
        // The seven references are destructured in the order the children use them; phoneNumber is
        // laid out by phoneContent and also anchors the divider row.
        val (backIcon, logoIcon, title, subTitle, phoneNumber, decorationLine, button) = createRefs()
        Icon(
            painter = painterResource(id = TypeScaleIndices.backIconRes),
            contentDescription = null,
            modifier = Modifier.constrainAs(backIcon, ScreenConstraints),
            tint = Color.Unspecified
        )
        // The logo is linked to all four edges of the back icon, so it is centered on the icon's
        // box and not on the parent.
        Icon(
            painter = painterResource(id = TypeScaleIndices.logoRes),
            contentDescription = null,
            modifier = Modifier.constrainAs(logoIcon, ChainConstraints(backIcon)),
            tint = Color.Unspecified
        )
        ZalneviaText(
            text = uiModel.title,
            style = AppTypography.textStyles.heading,
            modifier = Modifier.constrainAs(title, titleConstraints(logoIcon))
        )
        ZalneviaText(
            text = uiModel.subTitle,
            style = AppTypography.textStyles.body,
            modifier = Modifier.constrainAs(subTitle, subtitleConstraints(title)),
            textAlign = TextAlign.Center
        )
        // The ConstraintLayout scope is passed in as cScope together with the phoneNumber and
        // subTitle references, so phoneContent can place its children in this same layout.
        LeftToRightLayout {
            phoneContent(
                cScope = this,
                phoneNumberAnchor = phoneNumber,
                subTitleAnchor = subTitle,
                uiModel = uiModel,
                onValueChange = onValueChange,
                onFlagClick = onFlagClick,
                onAction = onAction
            )
        }
        // Anchored below the phone field through phoneNumber, and in turn used as the anchor for
        // the button.
        Row(
            modifier = Modifier.constrainAs(decorationLine, phoneConstraints(phoneNumber)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Both dividers take weight 1f, so they split the width left after the "or" text
            // equally. Padding comes before background, so the padded strip next to the text stays
            // undrawn and leaves a gap.
            ZalneviaDivider(
                modifier = Modifier
                    .weight(weight = 1f)
                    .height(height = ComponentDimensionTokens.dividerThickness)
                    .padding(end = DimensionTokens.dividerTextSpacing)
                    .background(color = LocalColorScheme.current.dividerColor)
            )
            ZalneviaText(
                text = uiModel.orText,
                color = LocalColorScheme.current.dividerColor,
            )
            ZalneviaDivider(
                modifier = Modifier
                    .weight(weight = 1f)
                    .height(height = ComponentDimensionTokens.dividerThickness)
                    .padding(start = DimensionTokens.dividerTextSpacing)
                    .background(color = LocalColorScheme.current.dividerColor)
            )
        }
        // In RTL the x scale of -1 mirrors the button so the arrow points the other way. The
        // circular background is symmetric, so mirroring leaves it unchanged.
        CircleButton(
            modifier = Modifier
                .constrainAs(button, arrowConstraints(decorationLine))
                .scale(if (LocalLayoutDirection.current == LayoutDirection.Rtl) -1f else 1f, 1f)
                .background(LocalColorScheme.current.buttonBackground, CircleShape),
            icon = TypeScaleIndices.arrowIconRes,
            onClick = onActionClick(onAction)
        )

    }
}

@Composable
fun PreviewOnboardingScreen() {
    // Placeholder state has an empty phone number, country and error, with continue disabled.
    // LoremIpsum(3) and LoremIpsum(8) give a three-word title and an eight-word subtitle, which
    // tests how the text wraps.
    val uiModel =
        PhoneEntryUiModel(
            phoneNumber = "",
            countryIso = "",
            prefixNumber = "+92",
            spinnerText = "3141234567",
            enableContinue = false,
            error = "",
            orText = "or",
            title = LoremIpsum(3).values.joinToString(separator = " "),
            subTitle = LoremIpsum(8).values.joinToString(separator = " ")
        )
    val navHostController = rememberNavController()

    AppTheme {
        LetsGetStartedScreen(
            onValueChange = { },
            onFlagClick = {},
            navHostController = navHostController,
            onAction = {},
            uiModel = uiModel
        )
    }
}
