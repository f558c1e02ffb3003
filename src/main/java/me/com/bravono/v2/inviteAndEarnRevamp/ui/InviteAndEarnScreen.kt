/*
 * Builds the Compose UI for a referral screen where the user sees their promo code and a
 * free-credit offer, and can copy or share the code. InviteAndEarnScreen reads connectivity, a
 * remote config value and view model fields, bundles them with three click callbacks into a
 * ReferralPreviewData, and passes that to InviteAndEarnScreenContent. The content function stacks
 * the helper composables in one column, taking every label from LocalTranslations. Because the
 * content function takes only that data object, the preview can render it with fixed values and no
 * view model.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.models.Area
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.inviteAndEarnRevamp.ui.components.Toolbar
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.common.ScreenBackground
import referral.ReferralPreviewData
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.CornerTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

/**
 * Connects the view model and remote config to the stateless content; the click callbacks are
 * passed through untouched so the host decides what copying and sharing do.
 */
@Composable
fun InviteAndEarnScreen(
    viewModel: InviteAndEarnViewModel,
    onBackClick: () -> Unit,
    copyPromoCodeClick: () -> Unit,
    shareNowClick: () -> Unit,
) {
    // The initial value true means the screen is treated as connected until the LiveData first
    // emits.
    val isConnectedState by viewModel.networkConnectionObserver.observeAsState(true)
    // Read in the composable body without remember, so the lookup runs again on every
    // recomposition of this function.
    val freeCreditValue = RemoteConfigProvider.getRemoteString("free_credit_value")
    InviteAndEarnScreenContent(
        ReferralPreviewData(
            area = viewModel.area,
            code = viewModel.code,
            freeCreditValue = freeCreditValue,
            qrBitmap = viewModel.qrLink.value,
            isConnected = isConnectedState,
            onBackClick = onBackClick,
            copyPromoCodeClick = copyPromoCodeClick,
            shareNowClick = shareNowClick
        )
    )
}

@Composable
internal fun InviteAndEarnScreenContent(state: ReferralPreviewData) {
    val translate = LocalTranslations.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Placed first in the column, above the toolbar, so it takes the top slot when shown.
        NetworkConnectionView(Modifier.navigationBarsPadding(), state.isConnected)

        // Status bar padding depends on connectivity, while display-cutout padding and the start
        // padding always apply.
        Toolbar(
            modifier = Modifier
                .statusBarsPaddingIf(
                    state.isConnected
                )
                .windowInsetsPadding(WindowInsets.displayCutout)
                .padding(start = DimensionTokens.topSpacing),
            title = translate.translate("invite_and_earn_revamped"),
            onBackClick = state.onBackClick,
        )
        // Both currency strings are passed to the next two composables, which pick one based on
        // the area's currency code.
        ReadyToWinText(translate.translate("win_free_credit_revamped"))
        ShareYourCodeText(
            translate.translate("share_your_code_revamped"),
            state.area,
            translate.translate("currency_dinar"),
            translate.translate("currency_riyal"),
            state.freeCreditValue
        )

        FreeCreditDetailsView(
            state.qrBitmap,
            translate.translate("lets_start_earning"),
            translate.translate("currency_dinar"),
            translate.translate("currency_riyal"),
            translate.translate("free_credit"),
            state.area,
            state.freeCreditValue,
        )

        PromoCodeLayout(state.code, state.copyPromoCodeClick)
        ShareNowButton(translate.translate("share_now_revamped"), state.shareNowClick)

        // A weighted spacer in a fillMaxSize column takes all leftover height, pushing the
        // watermark to the bottom edge when the content is shorter than the screen.
        Spacer(Modifier.weight(1f))
        WaterMarkIcon()
    }
}

/**
 * With area null, ShareYourCodeText uses the riyal label, so the preview shows only that currency
 * path.
 */
@PreviewLightDark
@Composable
fun PreviewInviteAndEarnScreen() {
    AppTheme {
        InviteAndEarnScreenContent(
            ReferralPreviewData(
                area = null,
                code = "56565",
                freeCreditValue = "500",
                qrBitmap = null,
                isConnected = true
            )
        )
    }
}


@Composable
internal fun PromoCodeLayout(
    promoCode: String,
    copyPromoCodeClick: () -> Unit,
) {
    val dimens = DimensionTokens

    // Modifier order matters here. Padding comes first so the margin sits outside the card, and
    // shadow comes before clip so the shadow is drawn outside the rounded clip instead of being
    // cut off. Clip then keeps the white background inside the rounded corners.
    Box(
        modifier = Modifier
            .padding(start = dimens.horizontalSpacing, top = dimens.largeSpacing, end = dimens.horizontalSpacing)
            .fillMaxWidth()
            .wrapContentHeight()
            .shadow(ElevationTokens.cardElevation, RoundedCornerShape(CornerTokens.cardRadius))
            .clip(RoundedCornerShape(CornerTokens.cardRadius))
            .background(Color.White)
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = dimens.mediumSpacing,
                    top = dimens.topSpacing,
                    end = dimens.mediumSpacing,
                    bottom = dimens.topSpacing
                )
        ) {
            // Refs let the two children point at each other: the text's end constraint targets the
            // icon.
            val (promoCodeText, copyIcon) = createRefs()

            // Promo code text (centered vertically, left aligned before icon)
            ZalneviaText(
                text = promoCode,
                style = AppTypography.body.copy(
                    color = LocalColorScheme.current.text,
                ),
                modifier = Modifier.constrainAs(promoCodeText) {
                    start.linkTo(parent.start)
                    // With both start and end linked and a wrapContent width, the text is placed
                    // in the gap between the parent start and the icon at the default bias.
                    end.linkTo(copyIcon.start)
                    centerVerticallyTo(parent)
                    width = Dimension.wrapContent
                }
            )

            // Copy icon (centered vertically, aligned to the end)
            Image(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null, // Consider adding a description for accessibility
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .constrainAs(copyIcon) {
                        // The clickable at the end of this chain covers only the icon's own
                        // bounds, so only the icon triggers a copy, and the promo code text beside
                        // it does not respond to taps.
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end)
                    }
                    .clickable { copyPromoCodeClick.invoke() }
            )
        }
    }
}


@Composable
internal fun ReadyToWinText(winFreeCreditRevampedText: String) {
    ZalneviaText(
        text = winFreeCreditRevampedText,
        modifier = Modifier.padding(
            start = DimensionTokens.horizontalSpacing,
            top = DimensionTokens.smallSpacing,
            end = DimensionTokens.horizontalSpacing
        ),
        style = AppTypography.headline.copy(color = LocalColorScheme.current.headingText)
    )
}

/**
 * Uses the same horizontalSpacing start and end insets as the promo code card, so the button and
 * card edges line up in the column.
 */
@Composable
internal fun ShareNowButton(shareNowRevamped: String, shareNowClick: () -> Unit) {
    val dimens = DimensionTokens
    primaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimens.horizontalSpacing,
                top = dimens.mediumSpacing,
                end = dimens.horizontalSpacing
            ),
        text = shareNowRevamped,
        onClick = { shareNowClick() },
    )
}


@Composable
internal fun ShareYourCodeText(
    shareYourCodeRevampedText: String,
    area: Area?,
    currencyDinar: String,
    currencyRiyal: String,
    freeCreditValue: String
) {
    // Every {value} is replaced with the credit amount, then every {currency} with one of the two
    // translated labels. For example, a template "Earn {value} {currency}" with freeCreditValue
    // "500" and currencyCode "JOD" becomes "Earn 500" followed by the dinar label. Any other code,
    // or a null area, gets the riyal label. A template without these placeholders is shown
    // unchanged.
    val fullText = shareYourCodeRevampedText.replace(
        "{value}", freeCreditValue
    ).replace(
        "{currency}",
        if (area?.currencyCode == "JOD") currencyDinar else currencyRiyal
    )

    ZalneviaText(
        text = fullText,
        modifier = Modifier.padding(
            horizontal = DimensionTokens.horizontalSpacing,
        ),
        style = AppTypography.body.copy(
            color = LocalColorScheme.current.bodyText,
        ),
    )
}

@Composable
internal fun WaterMarkIcon() {
    // A null contentDescription marks the logo as decorative, so accessibility services skip it;
    // the bottom padding keeps it off the screen edge.
    Image(
        painter = painterResource(id = R.drawable.bottom_logo),
        contentDescription = null,
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(bottom = DimensionTokens.bottomSpacing)
    )
}
