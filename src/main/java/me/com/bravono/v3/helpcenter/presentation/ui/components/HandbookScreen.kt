/*
 * Draws the handbook part of the help center: a top area with the activity-extensions handler, a
 * toolbar whose back icon calls S on the navigation controller, and a divider, then either
 * handbook entries or a loading shimmer. What appears below the divider depends on
 * state.helpCenterResponse: while its items are null only the shimmer shows, and once they are
 * present a heading and a lazy list replace it. Texts are looked up by key through helpCenterText,
 * and row taps go back to the caller through onAction.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import listitem.listItemModel
import me.com.bravono.presentation.shared.activity.ActivityExtensionsHandler
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.synetra.components.ZalneviaList
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.ZalneviaTypography
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ZalneviaTheme

/**
 * Keeps no state of its own: data arrives in state, and taps leave through onAction, which does
 * nothing by default.
 */
@Composable
fun HandbookScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: HelpCenterState,
    onAction: (HelpCenterEvent) -> Unit = {},
    helpCenterText: (String) -> String,
) {
    // The bottom padding is added after the caller's modifier and applies to the whole column.
    Column(
        modifier =
            modifier.padding(
                bottom = SpacingTokens.medium,
            ),
    ) {
        // Gets a fresh full-width Modifier rather than the caller's, and receives navigationId
        // from state unchanged.
        ActivityExtensionsHandler(
            modifier = Modifier.fillMaxWidth(),
            navigationId = state.navigationId,
        )
        Spacer(
            modifier =
                modifier
                    .height(SizeTokens.small),
        )
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier.padding(start = SpacingTokens.large),
            icon = IconTokens.back,
            onIconClick = { navController.S() },
            title = helpCenterText("zalnevia_help_center"),
        )
        Spacer(
            modifier =
                modifier
                    .height(SizeTokens.small),
        )
        // A hairline-tall, full-width spacer filled with the theme's divider colour serves as the
        // separator under the toolbar.
        Spacer(
            modifier =
                modifier
                    .height(SizeTokens.hairline)
                    .fillMaxWidth()
                    .background(
                        color = LocalExtendedColors.current.divider,
                    ),
        )

        // Null when either the response or its items are null.
        val currentHelpCenterData = state.helpCenterResponse?.items
        // The let block ends with LazyColumn, which returns Unit, so the elvis fallback shows the
        // shimmer only when the items are null; an empty list still shows the heading above an
        // empty list.
        currentHelpCenterData?.let { handbookData ->
            Spacer(
                modifier =
                    modifier
                        .height(SizeTokens.large),
            )
            ZalneviaText(
                text = helpCenterText("topics_interested"),
                modifier =
                    modifier.padding(
                        start = SpacingTokens.large,
                        bottom = SpacingTokens.small,
                    ),
                typography = ZalneviaTypography.h800,
            )
            Spacer(
                modifier =
                    modifier
                        .height(SizeTokens.medium),
            )
            // Inset on both sides; it holds a single item whose rows come from the search below.
            LazyColumn(
                modifier =
                    modifier.padding(
                        start = SpacingTokens.large,
                        end = SpacingTokens.medium,
                    ),
            ) {
                // All rows are built inside this one item. If the first category is missing, has
                // null items, or no topic matches, nothing is drawn. Every row's tap sends the
                // same OnReportAnIssue event carrying the whole category list and the fixed topic
                // title, not the tapped entry.
                item {
                    // Entries of the "Zalnevia Handbook" topic inside the first category
                    handbookData
                        .getOrNull(0)
                        ?.items
                        ?.find {
                            // Matching ignores case, so "zalnevia handbook" also matches. A null
                            // entry or title makes the comparison false, so that entry is skipped,
                            // and find keeps only the first match.
                            it?.title?.contentEquals(
                                other = "Zalnevia Handbook",
                                ignoreCase = true,
                            ) == true
                        }?.items
                        ?.forEach { item ->
                            ZalneviaList(
                                model =
                                    listItemModel(
                                        headline =
                                            buildAnnotatedString {
                                                // A null entry or label becomes an empty headline
                                                // instead of failing.
                                                append(item?.label.orEmpty())
                                            },
                                        trailingIcon = IconTokens.chevronRight,
                                    ),
                                showDivider = true,
                                onClick = {
                                    onAction(
                                        HelpCenterEvent.OnReportAnIssue(
                                            state.helpCenterResponse!!.items,
                                            "Zalnevia Handbook",
                                        ),
                                    )
                                },
                            )
                        }
                }
            }
        } ?: SupportInboxShimmer()
    }
}

/**
 * Renders inside the passenger theme with the same fixed state as the help center singleton and a
 * text lookup that ignores its key.
 */
@Preview
@Composable
private fun HandbookScreenPreview() {
    ZalneviaTheme {
        HandbookScreen(
            navController = rememberNavController(),
            state = HelpCenterState(false, null, null, null, null, true),
            onAction = {},
            helpCenterText = { "" },
        )
    }
}
