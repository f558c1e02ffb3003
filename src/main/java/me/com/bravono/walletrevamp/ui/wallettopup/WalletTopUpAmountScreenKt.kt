/*
 * Builds the wallet top-up amount screen in Compose. WalletTopUpAmountScreen reads the current
 * area and currency, shows a connection banner and a header, then chooses a layout from the view
 * model's card records. With no cards it shows ChoosePaymentMethodScreen. With cards and a
 * selected card it shows DefaultPaymentMethod, EnterTopUpAmountView and ShowTopUpAmountButton, and
 * all of them read the same WalletTopUpAmountViewModel. User actions leave through onEvent,
 * onBelnefenClick or viewModel.sendEvent, and either layout adds a Belnefen redeem card only for
 * country acronym SA with burn enabled.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.utils.extensions.mirrorForRtl
import me.com.bravono.utils.extensions.removeTrailingZeros
import me.com.bravono.onboarding.utlis.fillPlaceholders
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.v2.common.utils.CardTypeMapper
import me.com.bravono.v3.extensions.rememberKeyboardState
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.walletrevamp.ui.components.Separator
import me.com.bravono.walletrevamp.ui.components.ShowMaskedCardNumber
import me.com.synetra.components.ZalneviaActionCard as ActionCard
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.bravono.R as DesignSystemR
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.providers.LocalTranslations

/**
 * Shows the view model's selected card as one bordered, clickable row: a brand icon from
 * CardTypeMapper, the masked number, and a right arrow pushed to the end. A tap hides the soft
 * keyboard and then passes an event to onAddCardClick. When onAddCardClick is null, the tap only
 * hides the keyboard.
 */
@Composable
fun DefaultPaymentMethod(viewModel: WalletTopUpAmountViewModel, onAddCardClick: ((WalletTopUpAmountEvent) -> Unit)? = null) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // selectedCard may be null. In that case cardNumber becomes an empty string and
    // CardTypeMapper.toCardType receives a null brand, so the row still draws without a selected
    // card.
    val selectedCard = viewModel.selectedCard.value
    val cardNumber = selectedCard?.cardNumber ?: ""
    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 16.dp, end = 20.dp),
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .border(
                    width = 1.dp,
                    color = AppColors.borderColor(),
                    shape = RoundedCornerShape(5.dp)
                )
                .clickable {
                    // Hiding comes before the callback, so the keyboard closes even when no
                    // callback was given.
                    keyboardController?.hide()
                    onAddCardClick?.invoke(WalletTopUpAmountEvent.Submit)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(CardTypeMapper.toCardType(selectedCard?.cardBrand)),
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp)
                    .wrapContentWidth()
                    .padding(start = 17.dp, top = 14.dp, bottom = 14.dp)

            )

            // The text direction is forced to left-to-right so the digit groups keep their order
            // when the app runs in a right-to-left locale such as Arabic.
            ShowMaskedCardNumber(
                cardNumber, style = AppTypography.bodyStyle().copy(textDirection = TextDirection.Ltr), start = 15.dp
            )

            // The weighted spacer takes whatever width is left in the row, which places the arrow
            // image at the end edge.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(DesignSystemR.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .padding(end = 20.dp)
            )
        }
    }
}


/**
 * Places a back button and a title in a ConstraintLayout. The title is centered on the parent's
 * full width and does not depend on the button, so it stays centered on screen and not in the
 * space after the icon. The button is pinned to the start and centered vertically on the title, so
 * the two line up whatever the title's height.
 */
@Composable
fun Header(
    title: String, onBackClick: () -> Unit = {}, modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val (text, icon) = createRefs()
        IconButton(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(start = 2.dp)
                .mirrorForRtl()
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(text)
                },
            onClick = onBackClick
        ) {
            Icon(Icons.Rounded.ArrowBack, contentDescription = null)
        }

        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(text) {
                    centerHorizontallyTo(parent)
                },
            text = title,
            style = AppTypography.titleStyle()
        )
    }
}

/**
 * Full-width primary button for the top-up action. It is enabled only while amountText is not
 * blank, so empty or whitespace-only input keeps it disabled. A click first clears focus with
 * force set to true, then sends an event through onEvent. When onEvent is null, the click only
 * clears focus.
 */
@Composable
fun ShowTopUpAmountButton(modifier: Modifier = Modifier,  viewModel: WalletTopUpAmountViewModel  , onEvent: ((WalletTopUpAmountEvent) -> Unit)? = null)
{
    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier ,
        horizontalArrangement = Arrangement.Start
    ) {
        primaryButton(
                viewModel.translate("wallet_top_up_button_text"),
                onClick = {
                    focusManager.clearFocus(true)
                    onEvent?.invoke(WalletTopUpAmountEvent.Cancel)
                        },
                modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                enabled = viewModel.amountText.value.isNotBlank(),
                shape = RoundedCornerShape(4.dp),
                contentPadding = PaddingValues(vertical = 12.dp, horizontal = 0.dp)
        )
    }
}

/**
 * Top-level composable that picks between the no-card and card layouts on every composition. The
 * area, country and currency are read straight from singletons and not from remembered state, so
 * they are looked up again whenever this function recomposes.
 */
@Composable
fun WalletTopUpAmountScreen(
    viewModel: WalletTopUpAmountViewModel,
    onEvent: ((WalletTopUpAmountEvent) -> Unit)? = null, onBelnefenClick: () -> Unit,
) {
    // The current area may be null, so countryCode and enableBurn are null and the Belnefen card
    // stays hidden.
    val areaManager = AreaManager.getInstance().currentArea
    val countryCode = areaManager?.country?.acronym
    // getInstance() may return null, so currencyCode can be null. It is then handed unchanged to
    // CurrencyFormatter.format.
    val currencyCode = FareFormatter.getInstance()?.getCurrencyCode()
    val enableBurn = areaManager?.belnefenConfig?.enableBurn

    val translations = LocalTranslations.current
    val scrollState = rememberScrollState()
    val isKeyboardOpen = rememberKeyboardState()
    // The initial value of true is used until the LiveData emits, so NetworkConnectionView starts
    // in the connected state.
    val isConnected = viewModel.networkConnectionObserver.observeAsState(initial = true)

    // Scroll to bottom when keyboard opens
    LaunchedEffect(isKeyboardOpen.value) {
        // The effect restarts on every change of keyboard state but scrolls only when the keyboard
        // opens. Scrolling to maxValue brings the bottom of the column into view.
        if (isKeyboardOpen.value) {
            CoroutineScope(Dispatchers.Main).launch {
                scrollState.scrollTo(scrollState.maxValue)
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The scroll modifier lets the column grow past the visible height, which matters once the
        // keyboard takes part of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top
        ) {
            NetworkConnectionView(
                modifier = Modifier.statusBarsPadding(),
                isConnected = isConnected.value,
            )
            // The header gets status-bar padding only while connected. NetworkConnectionView above
            // it always receives statusBarsPadding.
            Header(
                title = viewModel.translate("top_up_wallet"),
                onBackClick = {
                    viewModel.sendEvent(1)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPaddingIf(isConnected.value)
                    .padding(top = DimensionTokens.screenVerticalPadding())
            )
            // An empty card list selects the payment-method chooser. Otherwise the card layout is
            // used, and while selectedCard is null that layout shows only its title.
            if (viewModel.cardRecords.value.isEmpty()) {
                ChoosePaymentMethodScreen(viewModel)
                // Comparing with == true makes a null enableBurn act like false. The card
                // therefore needs both the SA acronym and an explicitly enabled burn flag.
                if(countryCode == "SA" && enableBurn == true) {
                    Separator()
                    ActionCard(
                        onClick = { onBelnefenClick() },
                            modifier = Modifier
                            .padding(
                                horizontal = DimensionTokens.screenHorizontalPadding(),
                                vertical = 0.dp,
                            )
                            .padding(
                                top = DimensionTokens.sectionSpacing()
                            ),
                        title = translations.getString("redeem_belnefen"),
                            description = if (viewModel.belnefenBalanceText.value.isNotEmpty()) {
                            // Worked case: a balance text of "12.50" parses to 12.5 and is
                            // formatted with currencyCode and the Arabic-locale flag. That result
                            // fills the available_balance string, and removeTrailingZeros then
                            // runs on the whole filled string. A balance that is not numeric
                            // passes null as the amount.
                            val formattedText = fillPlaceholders(
                                text = translations.getString("available_balance"),
                                placeholder1 = CurrencyFormatter.format(
                                    amount = viewModel.belnefenBalanceText.value.toDoubleOrNull(),
                                    currencyCode = currencyCode,
                                    isArLanguage = LanguageUtils.isArabicLocale()
                                )
                            )
                            formattedText.removeTrailingZeros()
                        } else {
                            // An empty balance text falls back to the generic redeem prompt, with
                            // no number shown.
                            translations.getString("redeem_belnefen_points")
                        },
                    )
                  }

                  } else {
                // This title appears whenever card records exist, even if no card is selected yet.
                Text(
                    modifier = Modifier.padding(start = 20.dp, top = 32.dp),
                    text = viewModel.translate("wallet_top_up_payment_method"),
                    style = AppTypography.titleStyle()
                )

                // display the default card
                if (viewModel.selectedCard.value != null) {
                    // The card row receives onEvent as its onAddCardClick. Tapping the card and
                    // pressing the top-up button therefore report through the same callback.
                    DefaultPaymentMethod(viewModel, onEvent)
                    EnterTopUpAmountView(viewModel)

                    // This card repeats the Belnefen card of the no-card branch, so changes to one
                    // should be mirrored in the other.
                    if(countryCode == "SA" && enableBurn == true) {
                        Separator()
                        ActionCard(
                            onClick = { onBelnefenClick() },
                            modifier = Modifier
                                .padding(
                                    horizontal = DimensionTokens.screenHorizontalPadding(),
                                    vertical = 0.dp,
                                )
                                .padding(
                                    top = DimensionTokens.sectionSpacing()
                                ),
                        title = translations.getString("redeem_belnefen"),
                        description = if (viewModel.belnefenBalanceText.value.isNotEmpty()) {
                                // LanguageUtils.isArabicLocale() is read on each composition, so
                                // the formatted balance follows the locale in effect at that
                                // moment.
                                val formattedText = fillPlaceholders(
                                    text = translations.getString("available_balance"),
                                    placeholder1 = CurrencyFormatter.format(
                                        amount = viewModel.belnefenBalanceText.value.toDoubleOrNull(),
                                        currencyCode = currencyCode,
                                        isArLanguage = LanguageUtils.isArabicLocale()
                                    )
                                )
                                formattedText.removeTrailingZeros()
                            } else {
                                translations.getString("redeem_belnefen_points")
                            },
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // The button gets navigation-bar padding plus the screen's horizontal and
                    // bottom padding, so it clears the system navigation bar at the end of the
                    // scrolled content.
                    ShowTopUpAmountButton(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .navigationBarsPadding()
                            .padding(
                                start = DimensionTokens.screenHorizontalPadding(),
                                end = DimensionTokens.screenHorizontalPadding(),
                                bottom = DimensionTokens.screenVerticalPadding()
                            ),
                        viewModel = viewModel, onEvent = onEvent
                    )
                }
            }
        }
    }

}
