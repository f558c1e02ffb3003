/*
 * Renders a message snackbar as a white, rounded card inside a full-width box, optionally led by
 * an icon. The caller owns the SnackbarHostState, and the card appears only while that state holds
 * snackbar data, typically after a showSnackbar call. Only the data's message text is read.
 * Placement comes from the alignment parameter, and the status-bar flag is handed to
 * statusBarsPaddingIf before a medium top padding is added.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import me.com.bravono.R
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import me.com.synetra.theme.common.ContentSpacing
import me.com.synetra.theme.common.CornerRadius
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors

/**
 * By default the snackbar sits at the bottom centre with no icon, a small gap before the text and
 * medium corner rounding.
 */
@Composable
fun CustomSnackBar(
    statusBarPadding: Boolean,
    snackBarHostState: SnackbarHostState,
    alignment:Alignment = Alignment.BottomCenter,
    @DrawableRes iconRes: Int = 0,
    contentStartPadding: Dp = ContentSpacing.small,
    cornerRadius: Dp = CornerRadius.medium,
    modifier: Modifier = Modifier.wrapContentWidth()
        .wrapContentHeight()

) {
    // Because the box fills the width, contentAlignment can move the snackbar sideways as well as
    // up and down; for example, TopCenter places it as a banner at the top.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = alignment
    ) {
        // This lambda runs for the snackbar currently held by the host state; when the state has
        // no data, nothing is drawn inside the box.
        SnackbarHost(
            hostState = snackBarHostState,
        ) { snackBarData ->
            Card(
                modifier = modifier.statusBarsPaddingIf(statusBarPadding)
                        .padding(
                    top = Dimens.paddingMedium,
                ),
                shape = RoundedCornerShape(cornerRadius),
                backgroundColor = colorResource(R.color.white),
                content = {
                    Row(
                        modifier = modifier.padding(vertical = Dimens.paddingSmall)
                            .padding(start = Dimens.paddingSmall, end = Dimens.paddingMedium),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An iconRes of 0 means no icon, so with the default the row holds only
                        // the text, and contentStartPadding spaces the text from the row's small
                        // start padding.
                        if (iconRes != 0) {
                            Image(
                                painter = painterResource(iconRes),
                                contentDescription = null,
                                modifier = Modifier.wrapContentHeight()
                                    .wrapContentWidth()
                            )
                        }
                        // The text colour comes from the theme's extended colour scheme, read at
                        // composition, rather than from the typography's own colour.
                        ZalneviaText(
                            text = snackBarData.message,
                            modifier = Modifier.wrapContentWidth()
                                .wrapContentHeight()
                                .padding(
                                start = contentStartPadding,
                            ),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = LocalAppColors.current.textPrimary
                            )
                        )
                    }
                }
            )
        }
    }
}

@Preview
@Composable
fun CustomSnackBarPreview() {
    // The theme wrapper is needed because the text reads LocalAppColors.current.
    ZalneviaPassengerTheme {
        // A fresh host state has shown no snackbar, so this preview renders only the empty
        // container.
        CustomSnackBar(
            statusBarPadding = false,
            snackBarHostState = SnackbarHostState(),
        )
    }
}
