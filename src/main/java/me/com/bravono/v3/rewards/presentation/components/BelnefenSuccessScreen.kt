/*
 * Renders the screen shown after a successful top-up: a looping animation, a heading, the credited
 * amount, an optional earn card and a book-a-ride button. The amount text formats
 * uiState.redeemAmount with the current area's currency code and the current locale, then puts it
 * into a translated template. The stored flag "prefs_show_belnefen_earn_banner" decides whether
 * the earn card appears. The back gesture, the earn card and the button each write false to that
 * flag before sending their EnterPointsAction to onAction, so the card stops appearing once the
 * user has left by any of these paths.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.utils.extensions.capitalizeFirst
import me.com.bravono.onboarding.utlis.replacePlaceholder
import me.com.synetra.components.ZalneviaActionCardWithoutTitle
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

/**
 * Plays a raw Lottie resource in a square box, looping without end.
 */
@Composable
fun LottieView(rawRes: Int) {
    // The composition loads asynchronously and is null until ready, so LottieAnimation draws
    // nothing at first.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // Progress runs from 0 to 1 and restarts on each iteration, because IterateForever never ends
    // the animation.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    // Progress is passed as a lambda, so the per-frame value is read inside LottieAnimation rather
    // than in this scope. Crop keeps the aspect ratio and clips whatever overflows the lottieSize
    // square.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .width(ComponentDimensionTokens.lottieSize)
            .height(ComponentDimensionTokens.lottieSize),
        contentScale = ContentScale.Crop
    )
}

/**
 * Stateless apart from the shared preference: user actions go out only through onAction, and
 * showEarnBanner is handed straight to NetworkConnectionView.
 */
@Composable
internal fun BelnefenSuccessScreen(
    uiState: BelnefenState,
    onAction: (EnterPointsAction) -> Unit,
    showEarnBanner: Boolean
) {
    val translations = LocalTranslations.current
    // This is read from the singleton on every recomposition and is not remembered, so an area
    // change shows up on the next recomposition.
    val currencyCode = AreaManager.getInstance().getCurrentArea().currencyCode
    // The value is read directly during composition rather than held in Compose state. The default
    // of true means the earn card appears on the first visit, before any exit path has written the
    // flag.
    val showEarnBannerPref = PreferenceStore.getValueOrDefault("prefs_show_belnefen_earn_banner", true)

    // Leaving this screen hides the earn banner for future visits
    BackHandler(onBack = {
        PreferenceStore.saveValue("prefs_show_belnefen_earn_banner", false)
        onAction(EnterPointsAction.OnBookRideClick)
    })

    // The three colour stops are evenly spaced at 0, 0.5 and 1. Repeating gradientEnd makes the
    // top half blend from start to end and leaves the bottom half solid gradientEnd.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        AppColors.gradientStart,
                        AppColors.gradientEnd,
                        AppColors.gradientEnd
                    )
                ), shape = RoundedCornerShape(5.dp)
            )
    ) {
        // The showEarnBanner parameter carries the connection state (the nav graph passes it): it
        // drives the offline banner and status bar; whether the earn card is shown depends on the
        // stored preference.
        NetworkConnectionView(Modifier.statusBarsPadding(), showEarnBanner)
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = DimensionTokens.paddingDefault)
        ) {
            // weight(1f) gives this column all the height the card and button leave free. Its
            // content is centred in that space, which pins the card and button to the bottom.
            Column(
                modifier =
                    Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LottieView(R.raw.top_up_done)
                Spacer(Modifier.height(DimensionTokens.paddingDefault))
                ZalneviaText(
                    text = translations.translate("top_up_successful"),
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(Modifier.height(DimensionTokens.spacingSmall))
                ZalneviaText(
                    text =
                        translations
                            .translate("have_been_credited_to_wallet")
                            .replacePlaceholder(
                                CurrencyFormatter.format(
                                    uiState.redeemAmount.toDoubleOrNull(), currencyCode,
                                    LanguageUtils.getCurrentLocale()
                                )
                            )
                            .capitalizeFirst(),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = LocalColorScheme.current.secondaryText
                    )
                )
                Spacer(Modifier.height(DimensionTokens.spacingLarge))
            }
            // Comparing with true also treats a null result as hidden.
            if (showEarnBannerPref == true) {
                ZalneviaActionCardWithoutTitle(
                    modifier =
                        Modifier.padding(
                            bottom = DimensionTokens.paddingDefault
                        ),
                    text = translations.translate("you_will_also_start_earning"),
                    gradientColors = listOf(
                        LocalColorScheme.current.bannerBackground,
                        MaterialTheme.colorScheme.surface
                    ),
                    leadingIconRes = R.drawable.ic_belnefen,
                    onClick = {
                        PreferenceStore.saveValue("prefs_show_belnefen_earn_banner", false)
                        onAction.invoke(EnterPointsAction.OnEarnBannerClick)
                    }
                )
            }

            // Modifiers apply from the outside in: the navigation-bar inset comes first, then the
            // default bottom padding inside it. This keeps the button clear of the system bar.
            primaryButton(
                text = translations.translate("book_a_ride"),
                onClick = {
                    PreferenceStore.saveValue("prefs_show_belnefen_earn_banner", false)
                    onAction.invoke(EnterPointsAction.OnBookRideClick)
                },
                modifier = Modifier.fillMaxWidth()
                    .paddingBottomIfPreOreo(DimensionTokens.spacingSmall)
                    .navigationBarsPadding()
                    .padding(bottom = DimensionTokens.paddingDefault),
                textStyle = MaterialTheme.typography.headlineSmall.copy(
                    color = LocalColorScheme.current.buttonText
                )
            )
        }
    }
}

/**
 * Uses a default BelnefenState and passes false for showEarnBanner. The screen still reads
 * PreferenceStore and AreaManager during composition.
 */
@Composable
fun BelnefenSuccessScreenPreview() {
    AppTheme {
        BelnefenSuccessScreen(
            uiState = BelnefenState(),
            onAction = {},
            showEarnBanner = false
        )
    }
}
