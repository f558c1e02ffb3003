/*
 * Builds the handbook page of the help center: a network banner, a toolbar whose back icon pops
 * the navigation stack, a divider, and then either the handbook entries or a loading shimmer. Data
 * flows from state.helpCenterResponse.listItems to the first section, then to that section's first
 * child whose English title contains "Zalnevia Handbook", and each child of that group becomes one
 * row. Tapping any row sends OnReportAnIssue through onDestinationSelected. All visible labels
 * come from helpCenterText lookups by key.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import ui.components2.rememberListingState
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ListWithTrailingLeadingIcon
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * navController is used only for the back action. The default onDestinationSelected does nothing,
 * so rows react to taps only when the caller supplies a handler. helpCenterText turns a key such
 * as "topics_interested" into display text.
 */
@Composable
fun HandbookScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: HelpCenterState,
    onDestinationSelected: (HelpCenterEvent) -> Unit = {

    },
    helpCenterText: (String) -> String
) {
    Column(
        modifier = modifier.padding(bottom = DimensionTokens.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The banner always spans the full width and does not take the caller's modifier.
        NetworkConnectionView(modifier = Modifier.fillMaxWidth(), state.isNetworkConnected)

        Spacer(modifier = modifier.height(ComponentDimensionTokens.spacerHeight))
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier.padding(start = DimensionTokens.startPadding),
            leadingIcon = ComponentIndices.backIcon,
            title = helpCenterText("zalnevia_help_center"),
            onLeadingClick = { navController.popBackStack() }
        )
        Spacer(modifier = modifier.height(ComponentDimensionTokens.spacerHeight))

        // A Spacer with a background colour acts as a horizontal divider that is dividerHeight
        // thick.
        Spacer(
            modifier = modifier
                .height(ComponentDimensionTokens.dividerHeight)
                .fillMaxWidth()
                .background(LocalColorScheme.current.divider)
        )

        // A null response and a response whose listItems is null are treated the same. For
        // example, if a response arrives with listItems null, the else branch still shows the
        // shimmer.
        val getListingItems = state.helpCenterResponse?.listItems

        if (getListingItems != null) {
            // The header and list are shown once listItems is non-null, even when no handbook
            // group is found. In that case the screen shows a titled but empty list.
            Spacer(modifier = modifier.height(ComponentDimensionTokens.sectionSpacing))

            val padding = DimensionTokens.titleBottomPadding
            val textStyle = AppTypography.sectionTitle
            ZalneviaText(
                text = helpCenterText("topics_interested"),
                modifier = modifier
                    .padding(start = DimensionTokens.startPadding, bottom = padding),
                style = textStyle
            )

            Spacer(modifier = modifier.height(ComponentDimensionTokens.titleSpacing))

            LazyColumn(
                modifier = modifier
                    .padding(
                        start = DimensionTokens.startPadding,
                        end = DimensionTokens.screenPadding
                    )
            ) {
                // Every handbook row is emitted inside this one item block, so the LazyColumn
                // holds them as a single lazy item.
                item {
                    // Entries of the first section's handbook group
                    getListingItems.getOrNull(0)?.listItems?.firstOrNull {
                        // The match is a case-insensitive substring check. A title of "zalnevia
                        // handbook guide" matches, while null entries or null titles are skipped.
                        it?.titleEn?.contains("Zalnevia Handbook", ignoreCase = true) == true
                    }?.listItems?.forEach { items ->

                        val firstTextTitle = AnnotatedString.Builder().apply {
                            // A null entry or a null English title gives the row an empty title
                            // instead of failing.
                            append(items?.titleEn ?: "")
                        }.toAnnotatedString()
                        val listingState = rememberListingState(
                            leadingIcon = ComponentIndices.listItemIcon,
                            firstTextTitle = firstTextTitle
                        )

                        ListWithTrailingLeadingIcon(
                            listingState = listingState,
                            showDivider = true,
                        ) {
                            // Every row sends the same event, whichever row was tapped. The
                            // payload is all non-null top-level sections plus the fixed "Zalnevia
                            // Handbook" label, not the tapped entry.
                            onDestinationSelected(
                                HelpCenterEvent.OnReportAnIssue(
                                    state.helpCenterResponse!!.listItems?.filterNotNull(),
                                    "Zalnevia Handbook"
                                )
                            )
                        }
                    }
                }
            }
        } else {
            SupportInboxShimmer()
        }
    }
}

@Preview
@Composable
private fun HandbookScreenPreview() {
    AppTheme {
        // The preview renders only the loading shimmer inside the theme.
        SupportInboxShimmer()
    }
}
