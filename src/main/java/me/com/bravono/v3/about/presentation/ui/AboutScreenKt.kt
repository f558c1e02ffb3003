/*
 * Builds the About screen as one vertical column: a network banner, a toolbar, a divider, a
 * scrolling middle section with the headline, description, terms link and version label, and a
 * tinted logo pinned at the bottom. All visible strings come from the caller's aboutText lookup by
 * key, so the screen holds no text of its own. The only local state is the tap-throttle timestamp
 * for the terms link and, in debug builds, the editable override text, which is written straight
 * into PreferenceStore.
 */
package me.com.bravono.v3.about.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import me.com.bravono.BuildConfig
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.ZalneviaText as DesignSystemText
import me.com.synetra.components.TextFieldSearch
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Every string is fetched through aboutText with a fixed key: about_us, who_we_are,
 * about_us_description, terms_and_conditions and version_number. The caller supplies the
 * key-to-text mapping. useStatusBarPadding only decides whether the toolbar gets status bar
 * padding, and it is passed on to NetworkConnectionView.
 */
@Composable
fun AboutScreen(
    modifier: Modifier = Modifier,
    aboutText: (String) -> String,
    onLeadingClick: () -> Unit = {},
    onTrailingClick: () -> Unit = {},
    useStatusBarPadding: Boolean
) {
    // Captured during composition because the click handler below runs outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    Column(modifier = modifier) {
        // This modifier always adds status bar padding, whatever the flag says. The toolbar below
        // uses the conditional statusBarsPaddingIf instead.
        NetworkConnectionView(Modifier.statusBarsPadding(), useStatusBarPadding)
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier
                .statusBarsPaddingIf(useStatusBarPadding)
                .padding(
                    start = DimensionTokens.toolbarHorizontalPadding,
                    end = DimensionTokens.toolbarHorizontalPadding,
                    top = DimensionTokens.toolbarTopPadding
                ),
            leadingIcon = ComponentIndices.backArrow,
            leadingClick = onLeadingClick,
            title = aboutText("about_us"),
            titleColor = ColorRoleIndices.toolbarTitle,
            trailingClick = onTrailingClick
        )
        Spacer(modifier = Modifier.height(height = ComponentDimensionTokens.sectionSpacing))
        // A Spacer with a background acts as a full-width divider line, dividerThickness tall.
        Spacer(
            modifier = Modifier
                .height(height = ComponentDimensionTokens.dividerThickness)
                .fillMaxWidth()
                .background(color = LocalColorScheme.current.divider)
        )
        // weight(1f) gives this column all the height left after the toolbar and the logo. Only
        // this middle part scrolls, and the logo stays visible at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(height = ComponentDimensionTokens.contentTopSpacing))
            // The fixed 28.dp height followed by wrapContentSize centres the headline inside a
            // 28.dp box rather than stretching it.
            DesignSystemText(
                text = aboutText("who_we_are"),
                modifier = Modifier
                    .padding(horizontal = DimensionTokens.contentHorizontalPadding)
                    .height(28.dp)
                    .wrapContentSize(),
                style = AppTypography.headline
            )
            Spacer(modifier = Modifier.height(ComponentDimensionTokens.sectionSpacing))
            DesignSystemText(
                text = aboutText("about_us_description"),
                modifier = Modifier
                    .padding(horizontal = DimensionTokens.contentHorizontalPadding)
                    .wrapContentHeight(),
                style = AppTypography.body
            )
            // composed lets each use of this modifier keep its own remembered timestamp and
            // interaction source. indication = null removes the ripple, so the text behaves as a
            // plain link.
            DesignSystemText(
                text = aboutText("terms_and_conditions"),
                modifier = Modifier
                    .padding(horizontal = DimensionTokens.contentHorizontalPadding)
                    .wrapContentHeight()
                    .composed {
                        // Starting at 0 means the first tap always passes, because the current
                        // time minus 0 is far above 400.
                        var lastClick by remember { mutableStateOf(0L) }
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                // Ignores taps that come within 400 ms of the last handled one.
                                val currentTime = System.currentTimeMillis()
                                if (currentTime - lastClick >= 400) {
                                    Utils.openInvoiceUrl("https://rideapp.example/en/terms-of-service", context)
                                    // Updated only when a tap is handled. With taps at 1000, 1300
                                    // and 1400 ms, the 1300 tap is dropped and 1400 still opens
                                    // the page, because the window counts from 1000.
                                    lastClick = currentTime
                                }
                            }
                        )
                    },
                color = Color(0xFFEC008C),
                style = AppTypography.body
            )
            // Produces the version_number text, then the version name, then the formatted version
            // in parentheses, for example "Version 1.2.3 (x)".
            DesignSystemText(
                text = aboutText("version_number") + " ${BuildConfig.VERSION_NAME} (${AppUtils.formatVersion()})",
                modifier = Modifier
                    .padding(horizontal = DimensionTokens.contentHorizontalPadding)
                    .wrapContentHeight()
            )
            // Debug builds only: override of the tenant base URL, kept in preferences.
            if (BuildConfig.DEBUG) {
                // The stored value is read once, when this enters composition. A null value
                // becomes an empty string.
                var url by remember {
                    mutableStateOf(PreferenceStore.getString("OVERRIDED_TENANT_URL") ?: "")
                }
                // Each keystroke writes straight to PreferenceStore. Clearing the field stores an
                // empty string rather than removing the key.
                TextFieldSearch(
                    value = url,
                    onChange = {
                        url = it
                        PreferenceStore.putString("OVERRIDED_TENANT_URL", it)
                    }
                )
            }
        }
        // Placed after the weighted column, so it sits below the scrolling area. It is rotated 8
        // degrees and tinted with the link's RGB at a very low alpha.
        Image(
            // Drawable resource id of the logo.
            painter = painterResource(id = 2131231236),
            contentDescription = "",
            modifier = Modifier
                .padding(
                    vertical = DimensionTokens.logoVerticalPadding,
                    horizontal = DimensionTokens.logoHorizontalPadding
                )
                .rotate(8f),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color(0x0FEC008C))
        )
    }
}

/**
 * Every key maps to the same 10-word placeholder, so all texts show lorem ipsum. The click
 * callbacks keep their empty defaults.
 */
@Composable
fun AboutScreenPreview() {
    // The theme wrapper supplies LocalColorScheme and the other theme values the screen reads.
    AppTheme {
        AboutScreen(
            aboutText = { LoremIpsum(words = 10).values.joinToString(separator = " ") },
            useStatusBarPadding = false
        )
    }
}
