/*
 * Renders one step of an issue-reporting flow: a network-status banner, a toolbar, a category
 * title with its trimmed description, and then up to three buttons. The buttons are an emergency
 * call, a support call and a send-message button, each shown only when the state supplies what it
 * needs. Data comes in read-only through DescriptiveScreenState. Most taps go out as
 * ReportIssueAction values through onAction. Going back when this is not the start destination,
 * and opening the submit screen, use navController directly. The toolbar's back icon and the
 * system back gesture share one handler, so both behave the same.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.navigation.NavController
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.bravono.v3.reportanissue.presentation.components.DescriptiveScreenState
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueNavItems
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The caller's modifier applies only to the outer column; every inner element builds its own
 * Modifier.
 */
@Composable
fun DescriptiveScreen(
    modifier: Modifier = Modifier,
    state: DescriptiveScreenState,
    navController: NavController,
    onAction: (ReportIssueAction) -> Unit
) {
    val colors = LocalColorScheme.current
    // Leaves the flow when this screen is the start destination, otherwise pops back
    val onBackAction: () -> Unit = remember(state.isDescriptiveScreenStartDest, navController, onAction) {
        {
            if (state.isDescriptiveScreenStartDest) {
                onAction(ReportIssueAction.OnBackClicked)
            } else {
                navController.popBackStack()
            }
        }
    }

    Column(
        modifier = modifier
            .background(colors.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // The banner always takes status-bar padding, while the toolbar below asks for it only
        // through statusBarsPaddingIf keyed on isNetworkConnected.
        NetworkConnectionView(
            modifier = Modifier
                .statusBarsPadding(),
            isConnected = state.isNetworkConnected
        )
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier
                .background(colors.background)
                .statusBarsPaddingIf(state.isNetworkConnected)
                .padding(
                    start = DimensionTokens.horizontalPadding,
                    top = DimensionTokens.spacingS,
                    end = DimensionTokens.horizontalPadding
                ),
            leadingIcon = ComponentIndices.backIcon,
            onLeadingClick = onBackAction,
            trailingIcon = R.drawable.ic_home,
            title = state.screenTitle,
            onTrailingClick = {
                onAction(ReportIssueAction.OnHomeClicked)
            })
        Spacer(Modifier.height(ComponentDimensionTokens.toolbarSpacing))
        // A Spacer of divider height, filled with the divider colour across the full width, draws
        // the line under the toolbar.
        Spacer(
            modifier = Modifier
                .height(ComponentDimensionTokens.divider)
                .fillMaxWidth()
                .background(colors.divider)
        )
        // Padding comes after verticalScroll, so the horizontal inset applies to the scrolled
        // content and not to the scroll container.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = DimensionTokens.spacingL)
        ) {
            Spacer(Modifier.height(DimensionTokens.spacingS))
            // Held to one line with an ellipsis, so a long category name cannot push the
            // description and buttons down.
            ZalneviaText(
                text = state.categoryTitle,
                modifier = Modifier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(DimensionTokens.spacingXs))
            // trim drops leading and trailing whitespace, so "  Call us\n" is shown as "Call us".
            ZalneviaText(
                text = state.descriptionText.trim(),
                modifier = Modifier,
                style = MaterialTheme.typography.bodyMedium.copy(color = colors.textSecondary),
            )
            Spacer(Modifier.height(DimensionTokens.spacingL))
            // Each button uses weight(1f): with both shown they split the row evenly, and a lone
            // button fills the whole row.
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingM),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Two checks are needed: the showCallEmergency flag, and a non-null label in
                // first. Only null is ruled out, so an empty label still draws a button. The
                // number in second is passed unchanged into the click action.
                if (state.showCallEmergency) {
                    state.emergencyButtonAndNumber.first?.let { label ->
                        secondaryButton(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            text = label,
                            onClick = {
                                onAction(ReportIssueAction.OnCallEmergencyClicked(state.emergencyButtonAndNumber.second))
                            }
                        )
                    }
                }

                // Skipped when the text is null or empty, unlike the emergency label, which is
                // checked only for null.
                state.callSupportText?.takeIf { it.isNotEmpty() }?.let { text ->
                    secondaryButton(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        text = text,
                        onClick = {
                            onAction(ReportIssueAction.OnCallSupportClicked)
                        }
                    )
                }
            }

            // isNotBlank also hides the button for whitespace-only text. Its click navigates
            // straight to the SubmitIssueScreen route instead of sending an action through
            // onAction.
            if (state.sendMessageText.isNotBlank()) {
                primaryButton(
                    text = state.sendMessageText,
                    onClick = {
                        navigateToRoute(
                            navController,
                            ReportIssueNavItems.SubmitIssueScreen.route
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Adds space for the navigation-bar inset at the end of the scrolled content, so the
            // last button can scroll clear of the system bar.
            Spacer(Modifier.navigationBarsPadding())
        }
    }

    // Routes the system back gesture through the same onBackAction as the toolbar icon, so it also
    // respects the start-destination check.
    BackHandler {
        onBackAction()
    }
}

/**
 * Renders the sample content in light and dark variants plus a plain preview with a background,
 * all wrapped in the passenger theme.
 */
@Composable
@Preview(showBackground = true)
@PreviewLightDark
private fun PreviewDescriptiveScreen() {
    AppTheme {
        DescriptiveScreenComposables.descriptiveScreenContent()
    }
}
