/*
 * Renders one step of the report-an-issue flow from a DescriptiveScreenState. The screen has a
 * loading overlay, a shadowed toolbar, and a scrollable body. The body holds a subtitle, a trimmed
 * description, an optional row of secondary buttons and an optional submit button. The screen
 * never changes state itself. User choices leave either as ReportIssueAction values through
 * onAction or as direct NavController calls. The leading toolbar icon pops the back stack itself,
 * while the trailing home icon only emits Back for the caller to handle.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.LoadingOverlay
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateTo
import me.com.bravono.v3.reportanissue.presentation.components.DescriptiveScreenState
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueNavItems
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.SecondaryButton
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.common.TextColorTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ZalneviaThemes

/**
 * The screen is stateless: every visible value is read from state, so any change must come back as
 * a new state after the caller handles onAction.
 */
@Composable
fun DescriptiveScreen(
    modifier: Modifier = Modifier,
    state: DescriptiveScreenState,
    navController: NavController,
    onAction: (ReportIssueAction) -> Unit,
) {
    // The status bar and navigation bar paddings keep the toolbar and the last button clear of the
    // system bars, while the background still covers the full screen behind them.
    Column(
        modifier = modifier
            .background(LocalExtendedColors.current.background)
            .fillMaxSize()
            .navigationBarsPadding()
            .statusBarsPadding()
    ) {

        // Shown or hidden only by state.isLoading, and the rest of the screen stays composed
        // either way.
        LoadingOverlay(
            modifier = Modifier.fillMaxWidth(),
            isLoading = state.isLoading,
        )

        // The shadow comes before the background so it is drawn around the toolbar's bounds.
        // Padding comes after the background so the coloured area includes the padded space. The
        // home-icon click dispatches ReportIssueAction.Back rather than navigating here.
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier
                .shadow(
                    elevation = SpacingTokens.elevation,
                    ambientColor = LocalExtendedColors.current.shadowColor,
                    spotColor = LocalExtendedColors.current.shadowColor
                )
                .background(LocalExtendedColors.current.background)
                .padding(
                    start = SpacingTokens.medium,
                    top = SpacingTokens.small,
                    end = SpacingTokens.medium,
                    bottom = SpacingTokens.xSmall
                ),
            leadingIcon = IconTokens.leadingIcon,
            /*состояние заголовка*/
            screenTitle = state.title,
            trailingIcon = R.drawable.ic_home,
            onLeadingIconClick = { navController.popBackStack() },
            onTrailingIconClick = { onAction(ReportIssueAction.Back) }
        )

        Spacer(Modifier.height(SpacingTokens.xLarge))

        // Padding is applied after verticalScroll, so it insets the scrolled content rather than
        // the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = SpacingTokens.medium),
        ) {

            // Limited to one line, so a long subtitle such as the preview's is cut off with an
            // ellipsis.
            ZalneviaText(
                modifier = Modifier,
                text = state.subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(Modifier.height(SpacingTokens.xxLarge))

            /*подробный текст*/
            ZalneviaText(
                modifier = Modifier,
                text = state.description.trim(),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = LocalExtendedColors.current.textColor,
                )
            )

            Spacer(Modifier.height(SpacingTokens.medium))

            // Each button that appears has weight(1f). With both present they split the row
            // evenly, and a single button takes the whole width.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small)
            ) {
                /*опция первой кнопки*/
                if (state.isSelectable) {
                    // This button needs both isSelectable and a non-null selectText.nullable. Its
                    // label comes from .nullable, but the click sends .value in SelectText.
                    val selectText = state.selectText.nullable
                    if (selectText != null) {
                        SecondaryButton(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            text = selectText,
                            onClick = {
                                onAction(ReportIssueAction.SelectText(state.selectText.value))
                            }
                        )
                    }
                }

                /*опция второй кнопки*/
                if (!state.buttonText.isNullOrEmpty()) {
                    // Shown when buttonText is neither null nor empty, so a whitespace-only label
                    // still shows a button. Its click always emits Retry.
                    SecondaryButton(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        text = state.buttonText,
                        textColor = TextColorTokens.secondary,
                        onClick = {
                            onAction(ReportIssueAction.Retry)
                        }
                    )
                }
            }

            // Uses isNotBlank, so unlike the check above, a whitespace-only submit text hides the
            // button. The click navigates straight to SubmitIssueScreen without calling onAction,
            // so the caller is not told.
            if (state.submitText.isNotBlank()) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = state.submitText,
                    onClick = { navigateTo(navController, ReportIssueNavItems.SubmitIssueScreen.Route) }
                )
            }
            // Bottom gap so the last button does not sit against the edge when scrolled to the
            // end.
            Spacer(Modifier.height(SpacingTokens.medium))
        }
    }
}


@Preview
@Composable
private fun PreviewDescriptiveScreen(){
    ZalneviaThemes {
        // Only these four fields are overridden; the button texts and isSelectable keep their
        // values from DescriptiveScreenState.init.
        val state = DescriptiveScreenState.init.copy(
            title = "New bug",
            subtitle = "Hey This is new issue where user read ",
            description = "Hey This is new issue where user read the subtitle and the end of the screen you show him OK Got it button Tap on it. Now you will be able to enter new issues here. Details are given below.",
            isLoading =  false
        )
        // The trailing lambda is onAction and is empty, so Back, Retry and SelectText do nothing
        // in the preview.
        DescriptiveScreen(state = state, navController = rememberNavController()){

        }
    }
}
