/*
 * Renders the report-an-issue screen from a ReportAnIssueState and sends every user choice back as
 * a ReportIssueAction through onAction. Navigation to the descriptive screen happens in three
 * places: a state-driven effect, the performItemAction dispatcher for sub-items, and the click
 * modifier on top-level categories. Each of these serializes screen details to JSON with Gson and
 * passes the result as the "screenDetails" route argument. The state-driven path then sends
 * OnClearOpenScreenItem so the same request does not fire twice.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueNavItems
import me.com.bravono.v3.reportanissue.presentation.components.ReportItem
import me.com.bravono.v3.reportanissue.presentation.components.ReportAnIssueState
import me.com.bravono.v3.reportanissue.presentation.components.ReportAnIssueItem
import me.com.bravono.v3.reportanissue.presentation.components.ReportItemList
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Holds no state of its own. It reads everything from state and reports taps and analytics through
 * onAction, so the caller owns all changes.
 */
@Composable
fun ReportAnIssueScreen(modifier: Modifier = Modifier,
                        state: ReportAnIssueState,
                        navController: NavController,
                        onAction: (ReportIssueAction) -> Unit) {

    val context = LocalContext.current
    // Keyed on Unit, so the screen-view event is sent once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        onAction(ReportIssueAction.OnEventTracking("report_an_issue_screen_sv"))
    }
    // Opens the descriptive screen once an item requesting it is set in the state
    LaunchedEffect(state.openScreenItem) {
        val items = state.openScreenItem
        val screenDetails = items?.screenDetails
        if (screenDetails != null) {
            // runCatching turns any Gson failure into null. In that case neither navigation nor
            // the clear action runs, so openScreenItem stays set.
            val screenDetailsJson = runCatching { Gson().toJson(screenDetails) }.getOrNull()
            if (screenDetailsJson != null) {
                val route = ReportIssueNavItems.DescriptiveScreen.buildRoute(
                    Pair("screenDetails", screenDetailsJson))
                navigateToRoute(navController, route)
                // Clearing after navigating stops this effect from opening the descriptive screen
                // again when the same item is still in state on return.
                onAction(ReportIssueAction.OnClearOpenScreenItem)
            }
        }
    }
    Column(
        modifier = modifier
            .background(LocalColorScheme.current.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner takes the status bar inset itself, while the toolbar below applies it only
        // through statusBarsPaddingIf with the connection flag.
        NetworkConnectionView(modifier = Modifier.statusBarsPadding(),isConnected = state.isNetworkConnected)
        ToolbarWithTrailingLeadingIcon(modifier = Modifier
            .background(LocalColorScheme.current.background)
            .statusBarsPaddingIf(state.isNetworkConnected)
            .padding(
                start = DimensionTokens.screenPadding,
                top = DimensionTokens.verticalSpacing,
                end = DimensionTokens.screenPadding),
            leadingIcon = ComponentIndices.back,
            onLeadingClick = { onBackClick(onAction) },
            title = state.title,
            onTrailingClick = { onHelpClick(onAction) },
            trailingIcon = R.drawable.home)
        Spacer(Modifier.height(height = ComponentDimensionTokens.headerSpacing))
        // A fixed-height Spacer with a background colour serves as a full-width divider line.
        Spacer(modifier = Modifier
            .height(height = ComponentDimensionTokens.dividerHeight)
            .fillMaxWidth()
            .background(color = LocalColorScheme.current.divider))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(height = DimensionTokens.verticalSpacing))
            // Only the category whose title equals selectedItem is expanded here. For example,
            // with selectedItem "Payments", only that entry's items are listed, under
            // subCategoryTitle, above the category title.
            state.categoryItems.forEach { (category, items) ->
                if (category.title == state.selectedItem) {
                    // Sub-item taps go through performItemAction with the context captured at the
                    // top of the screen.
                    ReportItemList(modifier = Modifier
                        .animateContentSize()
                        .fillMaxWidth()
                        .padding(
                            horizontal = DimensionTokens.horizontalPadding
                        ),
                        title = state.subCategoryTitle, itemList = items,
                        onItemClick = { subItem -> handleSubItemClick(navController, context, onAction, subItem) })
                }
            }
            ZalneviaText(text = state.categoryTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = DimensionTokens.horizontalPadding),
                        style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(height = DimensionTokens.sectionSpacing))
            // Walks the same map keys again, skipping null keys and the selected category so that
            // it is not drawn both expanded and collapsed.
            state.categoryItems.keys.forEach { item ->
                item?.let {
                    if (item.title != state.selectedItem) {
                        ReportAnIssueItem(
                            modifier = mainItemClick(
                                Modifier,
                                it,
                                navController,
                                onAction
                            ).background(LocalColorScheme.current.background),
                            state = item
                        )
                    }
                }
            }
            // Uses the navigation bar inset as trailing space, so the last item can scroll clear
            // of the system bar.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Thin wrapper that forwards to performItemAction with its arguments reordered.
 */
private fun handleSubItemClick(
    navController: NavController,
    context: Context,
    onAction: (ReportIssueAction) -> Unit,
    subItem: ReportItem,) {
    performItemAction(subItem, navController, context, onAction)
}

private fun onBackClick(onAction: (ReportIssueAction) -> Unit) {
    onAction(ReportIssueAction.OnBackClicked)
}

/**
 * Bound to the toolbar's trailing home icon. It sends OnHomeClicked.
 */
private fun onHelpClick(onAction: (ReportIssueAction) -> Unit) {
    onAction(ReportIssueAction.OnHomeClicked)
}

@Preview
@Composable
private fun PreviewReportAnIssueScreen() {
    // Preview with empty strings, an empty category map and no items, so only the banner, toolbar,
    // divider and title area render.
    AppTheme { ReportAnIssueScreen(state =
    ReportAnIssueState("", "", "", emptyMap(), null, true), navController = rememberNavController(), onAction = {})}
}

fun performItemAction(item: ReportItem,
    navController: NavController,
    context: Context,
    onAction: (ReportIssueAction) -> Unit,) {
    // Any actionName other than the three matched below does nothing.
    when (item.actionName) {
        "open_sublist" -> {
            // A null items value skips the action; otherwise the nested items are handed to the
            // caller to open.
            item.items?.let { listItems ->
                onAction(ReportIssueAction.OnStartActivityForItems(listItems))
            }
        }

        "open_url" -> {
            // Starts the web view directly with the item title and actionValue, without sending
            // any action.
            WebViewActivityV2.startWithTitleString(context, item.title, item.actionValue)
        }

        "open_screen" -> {
            // Navigates straight from the tap rather than through state, so no clear action
            // follows, unlike the effect in the screen.
            val screenDetailsJson = runCatching { Gson().toJson(item.screenDetails) }.getOrNull()
            navigateToRoute(navController, ReportIssueNavItems.DescriptiveScreen.buildRoute(
                Pair("screenDetails", screenDetailsJson)))
        }
    }
}

/**
 * The click logic is wrapped in composed, so clickable is built within composition for each
 * element this modifier is applied to.
 */
private fun mainItemClick(modifier: Modifier, item: ReportItem,
    navController: NavController,
    onAction: (ReportIssueAction) -> Unit
): Modifier =
    modifier.composed {
        clickable {
            // isNullOrEmpty covers both a null items and a null or empty listItems. For example, a
            // category whose items has no list items opens the descriptive screen with
            // items.screenDetails, while one with three list items sends OnCategoryClicked
            // instead.
            if (item.items?.listItems.isNullOrEmpty()) {
                val screenDetailsJson = runCatching { Gson().toJson(item.items?.screenDetails) }.getOrNull()
                navigateToRoute(navController, ReportIssueNavItems.DescriptiveScreen.buildRoute(
                    Pair("screenDetails", screenDetailsJson)))
            } else {
                onAction(ReportIssueAction.OnCategoryClicked(item))
            }
        }
    }
