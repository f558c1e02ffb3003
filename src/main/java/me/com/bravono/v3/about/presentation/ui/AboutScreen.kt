/*
 * Renders an About page as one Compose column: a network status banner, a toolbar with back and
 * home actions, a divider, a scrolling body and a rotated, tinted footer image. Every label comes
 * from the aboutText lookup, which is called with fixed keys, so the caller decides localisation
 * and what an unknown key returns. The version name is read from the package manager each time the
 * screen composes, and the version code comes from AppUtils. The only state is the body's
 * remembered scroll position and the context taken from the composition.
 */
package me.com.bravono.v3.about.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.utils.Utils
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ColorTokens
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.common.AppTypography as TypographyTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as Theme

/**
 * aboutText maps a fixed key to display text. isNetworkConnected has no default and is passed
 * straight to the banner, so every caller must supply the connection state.
 */
@Composable
fun AboutScreen(
    modifier: Modifier = Modifier,
    aboutText: (String) -> String,
    onBackPressed: () -> Unit = {},
    onHomeClicked: () -> Unit = {},
    isNetworkConnected: Boolean
) {
    val context = LocalContext.current

    // The lookup is not remembered, so it runs again on every recomposition. Any exception thrown
    // while reading the package info becomes a null version instead of crashing the screen.
    val version = try {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        pInfo.versionName
    } catch (e: Exception) {
        null
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NetworkConnectionView(
            modifier = Modifier.fillMaxWidth(),
            isConnected = isNetworkConnected
        )

        // The toolbar title is the "about_us" key. The back handler is wired to the leading click
        // and the home handler to the trailing click.
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier.padding(
                start = SpacingTokens.screenEdge(),
                top = SpacingTokens.toolbarTop(),
                end = SpacingTokens.screenEdge()
            ),
            leadingIcon = IconTokens.back(),
            onLeadingClick = onBackPressed,
            title = aboutText("about_us"),
            onTrailingClick = onHomeClicked
        )

        Spacer(modifier = Modifier.height(SizeTokens.toolbarBottomSpacing()))

        // A Spacer serves as the divider: its thickness token sets the height, it fills the width,
        // and the extended colour scheme paints its background.
        Spacer(
            modifier = Modifier
                .height(SizeTokens.dividerThickness())
                .fillMaxWidth()
                .background(LocalExtendedColorsScheme.current.divider())
        )

        // weight(1f) gives this inner column only the height left after the banner, toolbar,
        // divider and footer. verticalScroll then scrolls a long description inside that space, so
        // the footer image is not pushed off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(SizeTokens.contentTopSpacing()))

            // The section title has a fixed 28.dp height and sizes its width to its text.
            ZalneviaText(
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.screenEdge())
                    .height(28.dp)
                    .wrapContentWidth(),
                style = TypographyTokens.styles().title(),
                text = aboutText("who_we_are")
            )

            Spacer(modifier = Modifier.height(SizeTokens.paragraphSpacing()))

            ZalneviaText(
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.screenEdge())
                    .wrapContentHeight(),
                style = TypographyTokens.styles().body(),
                text = aboutText("about_us_description")
            )

            // This link overrides the body style's colour with a fixed one, which sets it apart
            // from the plain description above it.
            ZalneviaText(
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.screenEdge())
                    .wrapContentHeight()
                    .noRippleClickable {
                        // Taps open the terms page through Utils.openInvoiceUrl with the composition's
                        // context, and show no ripple.
                        Utils.openInvoiceUrl(
                            "https://rides.example/en/terms-of-service",
                            context
                        )
                    },
                color = Color(0xFFEC008C),
                style = TypographyTokens.styles().body(),
                text = aboutText("terms_and_conditions")
            )

            // The text joins the "version_number" label, the version name and the code in
            // parentheses. For example, a label "Version", name 2.4.0 and code 57 give "Version
            // 2.4.0 (57)". No style is passed, so the component's default style applies.
            ZalneviaText(
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.screenEdge())
                    .wrapContentHeight(),
                text = "${aboutText("version_number")} ${version} (${AppUtils.getAppVersionCode()})"
            )
        }

        // The same value sets both the top and bottom padding of the footer image.
        val topPadding = SpacingTokens.footerVertical()
        // The image is rotated 8 degrees and cropped to its bounds. The tint's alpha byte is 0x0F,
        // so the image is drawn almost transparent.
        Image(
            modifier = Modifier
                .padding(horizontal = SpacingTokens.footerHorizontal(), vertical = topPadding)
                .rotate(8f),
            contentDescription = "",
            painter = painterResource(R.drawable.drawer_footer_icon),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color(0x0FEC008C))
        )
    }

}

@Composable
@Preview
fun AboutScreenPreview() {
    // The preview renders inside Theme, with every text key mapped to an empty string and the
    // banner in its disconnected state.
    Theme {
        AboutScreen(
            aboutText = { "" },
            isNetworkConnected = false
        )
    }
}
