/*
 * Builds the wallet screen in Compose from state held by MyWalletViewModel: a header with a back
 * button, a balance card with add funds, an optional redeem button and a preference checkbox, then
 * a transaction history list. MyWalletScreen reads view-model values, derives the labels and the
 * redeem text, and passes them down to BalanceSection, StickySectionLazyColumn and the smaller
 * composables. User actions go back up through view-model calls such as onAction, onRefresh,
 * onAddFundsClick, onRedeemClick and onPreferenceChanged, most of them after a tracking event. The
 * history list shows sticky date headers and asks for the next page when its footer is composed
 * while nothing is loading.
 */
package me.com.bravono.walletrevamp.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.WalletSection
import me.com.bravono.models.WalletTransactionV2
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.utils.LanguageUtils
import util.StringHelper
import me.com.bravono.utils.extensions.mirrorForRtl
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.walletrevamp.ui.components.CustomCheckbox
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText as DesignSystemText
import me.com.synetra.components.PrimaryButton as PrimaryIconButton
import me.com.synetra.components.PrimaryButton as primaryButtonWithDefaults
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.AppSizes
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.checkBoxTextStyle
import me.com.synetra.theme.common.creditAmountStyle
import me.com.synetra.theme.common.debitAmountStyle
import me.com.synetra.theme.common.dividerColor
import me.com.synetra.theme.common.emptyStateTextStyle
import me.com.synetra.theme.common.negativeBalanceColor
import me.com.synetra.theme.common.sectionHeaderBackground
import me.com.synetra.theme.common.sectionHeaderTextStyle
import me.com.synetra.theme.common.spinnerColor
import me.com.synetra.theme.common.transactionDateStyle
import me.com.synetra.theme.common.transactionTitleStyle
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyWalletScreen(viewModel: MyWalletViewModel) {
    // The pull state takes the current refreshing flag on each composition and calls
    // viewModel.onRefresh when the user pulls past the threshold and releases. It is attached only
    // to the history list below, so the empty state has no pull to refresh.
    val state = rememberPullRefreshState(viewModel.isRefreshingState.value, viewModel::onRefresh)

    // Read once here because LocalTranslationManager.current is only readable in composable scope.
    // The redeem text builder below uses it for the "balance" key, while other labels go through
    // viewModel.translate.
    val translationManager = LocalTranslationManager.current

    // Until the LiveData emits, the value is false, so the first frames treat the device as
    // offline and Header gets false for its status bar padding.
    val networkConnected by viewModel.connectivityObserver.observeAsState(false)

    // The second line, "balance : amount", is added only for a non-empty belnefen balance.
    // Otherwise the redeem label is a single line. Digits are normalized after locale formatting.
    val accountBalanceTxt = buildAnnotatedString {
        // Colours are read inside the builder, which runs during composition, so they follow the
        // current theme scheme.
        val secondaryColor = LocalAppColors.current.textSecondary
        val primaryColor = LocalAppColors.current.textPrimary
        // One paragraph style with a 16sp line height covers both spans, so a two-line label keeps
        // even spacing inside the fixed-line redeem button.
        withStyle(ParagraphStyle(lineHeight = 16.sp)) {
            withStyle(SpanStyle(color = primaryColor, fontSize = 14.sp)) {
                // First line: the translated redeem label in the primary colour at 14sp.
                append(viewModel.translate("redeem_belnefen"))
            }
            withStyle(SpanStyle(color = secondaryColor, fontSize = 10.sp)) {
                if (viewModel.redeemAmount.value.isNotEmpty()) {
                    // A redeemAmount that is not a number gives toFloatOrNull() null, which goes
                    // to the formatter unchanged; the result then has its digits normalized before
                    // it is appended.
                    append(
                        "\n" + translationManager.translate("balance") + " : " + StringHelper.normalizeDigits(CurrencyFormatter.formatWithLocale(
                            viewModel.redeemAmount.value.toFloatOrNull(),
                            viewModel.currency.value,
                            LanguageUtils.getCurrentLocale()
                        ))
                    )
                }
            }
        }
    }
    // Three stacked areas: the network banner, the header and balance card, and a white rounded
    // panel holding the history.
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Sits above everything and takes the status bar padding itself, which is why Header only
        // adds status bar padding when connected.
        NetworkConnectionView(Modifier.statusBarsPadding(), networkConnected)
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Box(Modifier.fillMaxWidth()) {
                // Back taps are forwarded as viewModel.onAction(1); the screen does not navigate
                // by itself.
                Header(networkConnected, viewModel.translate("wallet_title"),
                    onBackClick = { viewModel.onAction(1) }
                )
            }
            // buttonTwoLines is 2 only when the belnefen balance line is appended to the redeem
            // text. That keeps the button's line count in step with accountBalanceTxt.
            BalanceSection(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = AppDimens.spacingL)
                    .background(Color.Transparent),
                viewModel.countryConfigState.value,
                viewModel.showAddFunds.value,
                viewModel,
                viewModel.translate("zalnevia_balance"),
                if (viewModel.balance.value.toDoubleOrNull() != null && viewModel.balance.value.toDouble() >= 0.0) {
                    // Only a balance that parses as a number and is zero or more selects
                    // add_funds; a negative value, and also an empty or non-numeric string,
                    // selects the negative wallet action label.
                    viewModel.translate("add_funds")
                } else {
                    viewModel.translate("passenger_negative_wallet_action")
                },
                accountBalanceTxt,
                viewModel.translate("preferred_method"),
                if (viewModel.redeemAmount.value.isNotEmpty()) 2 else 1
            )
        }
        // Clipping before the background rounds only the top corners of the white history panel.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = AppDimens.radiusL, topEnd = AppDimens.radiusL))
                .background(Color.White)
        ) {
            TransactionsTitle(viewModel.translate("transaction_history"))
            // Whether the list or the empty view is shown depends only on the section list, not on
            // whether a page is loading.
            if (viewModel.transactionGroupsState.value.isNotEmpty()) {
                // weight(1f) gives the list all height left in the column, which keeps the
                // processing spinner below it on screen.
                Box(
                    Modifier
                        .pullRefresh(state)
                        .weight(1f)
                ) {
                    // Item taps send the walletHistory tracking event first, then hand the
                    // transaction to onTransactionClicked; the footer asks for more via
                    // viewModel.onAction(2).
                    StickySectionLazyColumn(
                        viewModel.transactionGroupsState.value,
                        viewModel.isProcessing.value,
                        onFetchNextPage = { viewModel.onAction(2) },
                        onItemClicked = {
                            viewModel.trackEvent(CleverTapKeys.EventNames.walletHistory, "WalletHistory")
                            viewModel.onTransactionClicked(it)
                        }
                    )
                    // Declared after the list inside the Box, so it draws on top of it, centred at
                    // the top edge.
                    PullRefreshIndicator(
                        refreshing = viewModel.isRefreshingState.value,
                        state = state,
                        modifier = Modifier.align(Alignment.TopCenter))
                }
                // Shown under the list while isProcessing is true; the list footer shows its own
                // spinner for the same flag.
                if (viewModel.isProcessing.value) {
                    SpinningProgressBar(
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .navigationBarsPadding()
                            .padding(top = AppDimens.spacingL)
                    )
                }
            } else {
                // Reached whenever the section list is empty, including before the first page
                // arrives.
                EmptyTransactionView(viewModel.translate("no_transactions_yet"))
            }
        }
    }
}

/**
 * Header places a circular back button at the top start and centres the title on the same row,
 * with status bar padding only when connected.
 */
@Composable
fun Header(
    isNetworkConnected: Boolean,
    title: String,
    onBackClick: () -> Unit = {}
) {
    // Horizontal and top padding apply to the whole row, so button and title share the same inset.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .statusBarsPaddingIf(isNetworkConnected)
            .padding(horizontal = AppDimens.spacingM)
            .padding(top = AppDimens.spacingS)
    ) {
        // Refs let the title centre itself vertically on the back button rather than on the
        // layout.
        val (titleRef, backRef) = createRefs()
        // statusBarsPaddingIf is applied here as well as on the parent, so when connected both the
        // container and the button get it.
        CircleButton(
            Modifier
                .size(AppSizes.backButtonSize)
                .statusBarsPaddingIf(isNetworkConnected)
                .background(LocalAppColors.current.buttonBackground, CircleShape)
                .constrainAs(backRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            AppIcons.arrowBack,
            onClick = { onBackClick() }
        )
        DesignSystemText(
            title,
            Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(titleRef) {
                    // Centring on backRef keeps the title level with the button whatever its text
                    // height.
                    centerVerticallyTo(backRef)
                    // Centred on the parent, not beside the button, so a long title can run under
                    // it.
                    centerHorizontallyTo(parent)
                },
            style = MaterialTheme.typography.titleLarge.copy(color = LocalAppColors.current.textPrimary)
        )
    }
}

/**
 * StickySectionLazyColumn flattens the sections into one lazy list: a sticky date header per
 * section, its transactions, then a footer that either spins or starts the next page load.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StickySectionLazyColumn(
    sectionsList: List<WalletSection>, isLoading: Boolean,
    onFetchNextPage: () -> Unit, onItemClicked: (WalletTransactionV2) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Headers and rows are emitted in list order, so the section order from the view model is
        // the on-screen order.
        sectionsList.forEach { section ->
            stickyHeader {
                // A null date shows as an empty header because SectionHeader falls back to "".
                SectionHeader(section.date)
            }
            // A section whose transaction list is null still gets its header but no rows.
            section.getTransactionList()?.let { transactions ->
                items(transactions) { transaction ->
                    ItemView(transaction) {
                        // Each row captures its own transaction, so the callback gets the tapped
                        // item and not an index.
                        onItemClicked.invoke(transaction)
                    }
                }
            }
        }
        // Footer item that drives paging. LazyColumn only composes it when it scrolls near the
        // viewport, so a page is requested as the user reaches the end.
        item {
            if (isLoading) {
                // While loading, the spinner takes the footer's place, and the else branch leaves
                // composition.
                SpinningProgressBar(
                    modifier = Modifier.padding(all = AppDimens.spacingS)
                )
            } else {
                // The effect starts each time this branch enters composition. When isLoading goes
                // from true back to false with the footer still visible, the branch returns and
                // the next page is requested again; while the footer stays composed and loading
                // stays false, no further call is made.
                LaunchedEffect(Unit) {
                    onFetchNextPage.invoke()
                }
            }
        }
        if (!isLoading) {
            // This extra item exists only when not loading.
            item { Spacer(modifier = Modifier) }
        }
    }
}

/**
 * ItemView draws one transaction row: description and date on the start side, the signed amount
 * and a caret on the end side, and a divider under the details.
 */
@Composable
fun ItemView(
    item: WalletTransactionV2,
    onItemClicked: () -> Unit
) {
    // The whole row, padding included, is the click target.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 16.dp, end = 20.dp)
            .clickable { onItemClicked.invoke() }
    ) {
        // Three refs: the text column, the amount row, and the divider tied to the text column's
        // bottom.
        val (details, amount, divider) = createRefs()
        Column(
            Modifier
                .wrapContentHeight()
                .padding(end = 10.dp)
                .constrainAs(details) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // Ending at the amount's start with fillToConstraints makes the text column
                    // take only the width the amount leaves, so a long description wraps instead
                    // of running under the amount.
                    end.linkTo(amount.start)
                    width = Dimension.fillToConstraints
                }
        ) {
            // A null description shows as empty text.
            Text(text = item.description ?: "", modifier = Modifier.wrapContentWidth(), style = transactionTitleStyle)
            // A null createdAt shows as empty text. LTR direction keeps the formatted date in its
            // order under right-to-left locales.
            Text(
                text = item.createdAt?.let { DateHelper.formatDayMonYear(it) } ?: "",
                modifier = Modifier.wrapContentWidth(),
                style = transactionDateStyle.copy(textDirection = TextDirection.Ltr)
            )
        }
        Row(
            Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .constrainAs(amount) {
                    // The amount is pinned to the end and aligned with the top of the details, so
                    // it stays on the first text line when the description wraps.
                    end.linkTo(parent.end)
                    top.linkTo(details.top)
                }
        ) {
            // Only the text style depends on isDebit; both branches format the value with the
            // item's own currency.
            if (!item.isDebit) {
                Text(
                    item.formatValue(item.currency),
                    style = creditAmountStyle.copy(textDirection = TextDirection.Ltr)
                )
            } else {
                Text(
                    item.formatValue(item.currency),
                    style = debitAmountStyle.copy(textDirection = TextDirection.Ltr)
                )
            }

            // Decorative caret, so it has no content description; mirrorForRtl is applied to it.
            Icon(
                painter = painterResource(me.com.bravono.R.drawable.caret_right),
                contentDescription = null,
                Modifier
                    .padding(start = 5.dp)
                    .mirrorForRtl()
            )
        }

        // The divider hangs from the details' bottom with 16dp of padding above it, so row height
        // follows the text column, not the amount.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .constrainAs(divider) {
                    top.linkTo(details.bottom)
                },
            thickness = 1.dp
        )
    }
}

/**
 * BalanceSection shows the wallet balance and the action buttons under it, then the preference
 * checkbox. biometricEnable is passed unchanged as the checkbox's checked state.
 */
@Composable
fun BalanceSection(
    modifier: Modifier = Modifier,
    biometricEnable: Boolean,
    showAddFunds: Boolean,
    viewModel: MyWalletViewModel,
    title: String,
    buttonOneText: String,
    buttonTwoText: AnnotatedString? = null,
    checkBoxText: String,
    buttonTwoLines: Int = 1
) {
    // With no current area or no belnefen config, both values are null. That hides the redeem
    // button and leaves add funds full width. enableBurn is nullable, which is why it is compared
    // with == true.
    val countryAcronym = AreaManager.getInstance().currentArea?.country?.acronym
    val belnefenBurnEnabled = AreaManager.getInstance().currentArea?.belnefenConfig?.enableBurn
    // The modifier passed in is padded again here, so callers' padding and this inner padding add
    // up.
    Column(modifier = modifier.padding(AppDimens.spacingM)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                DesignSystemText(
                    title,
                    style = MaterialTheme.typography.titleMedium.copy(color = LocalAppColors.current.textTertiary)
                )
                // A blank or non-numeric balance is shown as 0 and gets the normal style.
                val balance = viewModel.balance.value.toFloatOrNull() ?: 0f
                val formattedBalance = CurrencyFormatter.format(balance, viewModel.currency.value)
                Text(
                    formattedBalance,
                    Modifier.padding(top = AppDimens.spacingXxs),
                    style = if (balance >= 0f) {
                        // LTR direction keeps the currency sign and digits in order under
                        // right-to-left locales. A negative balance only changes the colour.
                        MaterialTheme.typography.displayLarge.copy(textDirection = TextDirection.Ltr)
                    } else {
                        MaterialTheme.typography.displayLarge.copy(
                            color = negativeBalanceColor,
                            textDirection = TextDirection.Ltr
                        )
                    }
                )
            }
            // Sits at the end of the title and balance column, which takes all other width through
            // weight(1f).
            Image(painterResource(2131231673), "Information Icon")
        }

        // spacedBy puts the gap between the buttons only when both are present.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppSizes.buttonSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showAddFunds) {
                // onClick sends the walletAdd and walletTopupScreen events in that order, then
                // passes the balance as a Float, with 0 for a blank or non-numeric value.
                PrimaryIconButton(
                    text = buttonOneText,
                    modifier = if (countryAcronym == "SA" && belnefenBurnEnabled == true) {
                        // With the redeem button shown, add funds keeps only the width of its
                        // content, and the redeem button takes the rest of the row through its own
                        // weight.
                        Modifier
                            .wrapContentWidth()
                            .padding(top = AppDimens.spacingM)
                    } else {
                        // With no redeem button, add funds fills the whole row.
                        Modifier
                            .weight(1f)
                            .padding(top = AppDimens.spacingM)
                    },
                    enabled = true,
                    contentPadding = PaddingValues(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingXs),
                    icon = 2131231449,
                    onClick = {
                        viewModel.trackEvent(CleverTapKeys.EventNames.walletAdd, "WalletAdd")
                        viewModel.trackEvent(CleverTapKeys.EventNames.walletTopupScreen, "WalletTopup")
                        viewModel.onAddFundsClick(viewModel.balance.value.toFloatOrNull() ?: 0f)
                    }
                )
            }
            if (countryAcronym == "SA" && belnefenBurnEnabled == true) {
                // Text is empty because the label comes from annotatedText. maxLines and minLines
                // are both set to buttonTwoLines, so the button keeps that exact number of lines,
                // and the two-line case uses less vertical padding to offset the extra height.
                primaryButtonWithDefaults(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = AppDimens.spacingM),
                    text = "",
                    annotatedText = buttonTwoText,
                    enabled = true,
                    iconSize = AppSizes.iconSize,
                    contentPadding = PaddingValues(
                        horizontal = AppDimens.spacingXl,
                        vertical = if (buttonTwoLines == 2) AppDimens.spacingXxxs else AppDimens.spacingS
                    ),
                    textStyle = MaterialTheme.typography.titleMedium.copy(color = LocalAppColors.current.textPrimary),
                    icon = 2131231713,
                    maxLines = buttonTwoLines,
                    minLines = buttonTwoLines,
                    onClick = {
                        viewModel.onRedeemClick(viewModel.redeemAmount.value.toIntOrNull() ?: 0)
                    }
                )
            }
        }
        // The checkbox always renders, whatever showAddFunds or the redeem state are.
        PreferredMethodCheckBox(biometricEnable, viewModel, checkBoxText)
    }
}

/**
 * SpinningProgressBar draws a 20dp spinner: a light grey ring of rounded bars, with four coloured
 * bars stepping around it as the animation advances.
 */
@Composable
private fun SpinningProgressBar(
    modifier: Modifier) {
    // The ring has 10 positions, so each step is 36 degrees.
    val segments = 10
    // Runs linearly from 0 to 10 every 800 ms and restarts, so the whole part of the value moves
    // one position about every 80 ms.
    val animateFloat by
        rememberInfiniteTransition(label = "Infinite Transition").animateFloat(
            initialValue = 0f,
            targetValue = segments.toFloat(),
            animationSpec = infiniteRepeatable(
                animation = tween(800, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "Animate Float"
        )
    Canvas(modifier = modifier.size(20.dp)) {
        val spinnerSize = size
        // Each bar is 30% of the canvas width long and an eighth of its height thick. On a 20dp
        // canvas that is 6dp by 2.5dp.
        val width = spinnerSize.width * 0.3f
        val height = spinnerSize.height / 8
        // The shorter side sets the corner radius at half its length, which rounds the ends of the
        // bar fully; 2.5dp gives 1.25dp.
        val length = width.coerceAtMost(height)
        // Static track: one segment every step degrees around the center
        val step = 360 / segments
        // The range includes both 0 and 360, and those two draw at the same angle.
        for (i in 0..360 step step) {
            rotate(degrees = i.toFloat(), pivot = center) {
                // Each bar sits at the right edge, centred vertically, and the rotation about the
                // centre moves it around the ring.
                drawRoundRect(
                    color = Color.LightGray,
                    topLeft = Offset(spinnerSize.width - width, (spinnerSize.height - height) / 2),
                    size = Size(width, height),
                    cornerRadius = CornerRadius(length / 2, length / 2)
                )
            }
        }
        // Four segments with rising opacity that follow the animated position
        val rotateAngle = 360f / segments
        // For position k, bars go at (k+1) to (k+4) times 36 degrees. With k = 2 that is 108, 144,
        // 180 and 216 degrees. Angles above 360 wrap around the circle.
        repeat(4) {
            val degrees = (animateFloat.toInt() + (it + 1)) * rotateAngle
            rotate(degrees = degrees, pivot = center) {
                // Alpha rises with it: 0.3, 0.5, 0.7 and 0.9, so the bar furthest ahead is the
                // most opaque. The coercion never changes these values.
                drawRoundRect(
                    color = spinnerColor.copy(alpha = ((it + 1) * 0.2f + 0.1f).coerceIn(0f, 1f)),
                    topLeft = Offset(spinnerSize.width - width, (spinnerSize.height - height) / 2),
                    size = Size(width, height),
                    cornerRadius = CornerRadius(length / 2, length / 2)
                )
            }
        }
    }
}

/**
 * PreferredMethodCheckBox shows a labelled checkbox whose checked state comes from the caller; a
 * toggle reports the new value to the view model.
 */
@Composable
fun PreferredMethodCheckBox(checked: Boolean, viewModel: MyWalletViewModel, checkBoxText: String) {
    Row(modifier = Modifier.padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // Both sides are 20dp; the two numbers are drawable resource ids passed through unchanged.
        CustomCheckbox(checked, 20.dp, 20.dp, 2131231531, 2131231840) {
            // The tracking event gets the new checked value as a string before the preference
            // change is sent.
            viewModel.trackEvent(CleverTapKeys.EventNames.walletPreference, "WalletPreference", it.toString())
            // The box does not keep its own state here, so what it shows changes only when the
            // caller passes a new checked value.
            viewModel.onPreferenceChanged(it)
        }
        Text(
            text = checkBoxText,
            modifier = Modifier.padding(start = 8.dp),
            style = checkBoxTextStyle.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

/**
 * SectionHeader draws one date band between two thin dividers, used as a sticky header.
 */
@Composable
fun SectionHeader(text: String?) {
    // The white background is painted before the top padding, so the gap above the band is opaque
    // too and rows scrolling under the sticky header stay hidden.
    Column(
        Modifier
            .background(Color.White)
            .padding(top = 16.dp)
    ) {
        Divider(color = dividerColor, thickness = 1.dp)
        // Only the date band gets the section header background, inside the white area.
        Text(
            text = text ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(sectionHeaderBackground)
                .padding(start = 20.dp, top = 4.dp, bottom = 4.dp),
            style = sectionHeaderTextStyle
        )
        Divider(color = dividerColor, thickness = 1.dp)
    }
}

/**
 * TransactionsTitle shows an icon and a bold 18sp title that opens the history panel.
 */
@Composable
fun TransactionsTitle(title: String) {
    Row(
        modifier = Modifier.padding(start = 20.dp, top = 32.dp, bottom = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative icon with no content description; it is passed through mirrorForRtl.
        Icon(painterResource(2131231838), null, Modifier.mirrorForRtl())
        Text(
            title,
            Modifier.padding(start = 8.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * EmptyTransactionView shows an illustration with a message, centred horizontally and filling the
 * panel.
 */
@Composable
fun EmptyTransactionView(text: String){
    Column(Modifier
        .fillMaxWidth()
        .fillMaxSize()
        .padding(top = AppDimens.spacingXxl),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Decorative image, so it has no content description; the text below carries the meaning.
        Image(painter = painterResource(id = me.com.bravono.R.drawable.no_transactions),
            contentDescription = null)
        Text(text = text,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            style = emptyStateTextStyle)
    }
}
