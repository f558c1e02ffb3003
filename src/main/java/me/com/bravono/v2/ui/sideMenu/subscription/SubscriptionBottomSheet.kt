/*
 * Builds the two-step subscription purchase bottom sheet in Compose: a confirmation step with the
 * package summary, the chosen payment method and a subscribe button, and a card-selection step
 * listing saved cards, the wallet and an add-card row. Both steps read and write the same view
 * model fields, the `paymentMethod` string and `selectedCard`, so a choice made on the list step
 * shows on the confirmation step. Each step gets a `targetBottomSheet` callback that swaps the
 * step held by `SubscriptionBottomSheet` and shows the sheet again. When the subscribe button is
 * pressed, `handleSubscribe` builds a `SubscribePackage` and chooses a view model call from the
 * view model's `errorMessage` and the stored customer's subscription status.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import me.com.synetra.theme.common.errorTextStyle
import me.com.synetra.theme.common.infoTextStyle
import me.com.synetra.theme.common.packageBackgroundColor
import me.com.synetra.theme.common.rowTextStyle
import me.com.synetra.theme.common.selectedColor
import me.com.synetra.theme.common.titleTextStyle
import me.com.synetra.theme.common.unselectedColor
import app.dto.SubscribePackage
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.onboarding.utlis.ErrorFormat
import me.com.bravono.onboarding.utlis.compose.customShadow
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.LaunchType
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.dashboard.composeViews.rememberServicePainter
import me.com.synetra.components.ZalneviaCardSelectionItem
import me.com.synetra.components.PrimaryButton
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.ComponentDimens
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.Radius
import me.com.synetra.theme.common.appTypography
import me.com.synetra.providers.LocalTranslations

/**
 * Hosts the whole flow: the screen content is passed in and drawn behind a modal sheet whose body
 * switches between the two steps. `currentSheet` picks the step to draw, and `shownSheet` records
 * the step drawn in the last composition, so the sheet can tell that it was dismissed while on the
 * card list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionBottomSheet(
    viewModel: SubscriptionViewModel,
    launcher: Launcher?,
    activityContentScope: @Composable (ModalBottomSheetState, CoroutineScope) -> Unit
) {
    val bottomSheetState by viewModel.isBottomSheetVisibleFlow.collectAsState()
    // Read with `.value` instead of `by`, so the package is re-read on each recomposition; it may
    // be null, and the child composables fall back to empty text for a null package.
    val packages = viewModel.paymentMethodState.collectAsState().value
    // `remember` keeps the value of the block's last expression, a 400 ms tween, across
    // recompositions, and the sheet uses it for its show and hide animations.
    val animationSpec = remember {
        Animatable(0f)
        TweenSpec<Float>(durationMillis = 400)
    }
    // Starts hidden, so the sheet appears only after something calls `show()` on this state.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = animationSpec
    )

    // Step to draw next; it is plain remembered state, so it survives recomposition but resets to
    // the confirmation step whenever this composable leaves the composition.
    var currentSheet by remember { mutableStateOf<SubscriptionStep>(SubscriptionStep.SubscriptionConfirmation) }
    // Written during composition of each step branch below, so after any composition it equals the
    // step that was just drawn.
    var shownSheet by remember { mutableStateOf<SubscriptionStep>(SubscriptionStep.SubscriptionConfirmation) }
    // Scope tied to this composable; `show()` and `hide()` are suspend calls, so every step change
    // that reopens the sheet is launched here.
    val scope = rememberCoroutineScope()

    // The flag works as a close request. When it turns true while the sheet is up, the sheet is
    // hidden and the flag is reset to false, so the next request changes the key and restarts this
    // effect. When the sheet is already hidden, the flag is still reset here.
    LaunchedEffect(bottomSheetState) {
        if (bottomSheetState) {
            if (modalBottomSheetState.isVisible) {
                modalBottomSheetState.hide()
            }
            viewModel.changeBottomSheetState(false)
        }
    }

    // The sheet content is composed even while the sheet is hidden, which is why the reset check
    // below can run once the sheet has been swiped away.
    ModalBottomSheetLayout(
        sheetContent = {
            LaunchedEffect(Unit) {
            }
            // Once the sheet is closed from the card list, reopen it on the confirmation step
            if (shownSheet == SubscriptionStep.CardSelection && modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
                currentSheet = SubscriptionStep.SubscriptionConfirmation
            }
            when (currentSheet) {
                SubscriptionStep.SubscriptionConfirmation -> {
                    // Keeps `shownSheet` in step with what is drawn; without it the reset check
                    // above could never see `CardSelection`, and a sheet closed on the card list
                    // would reopen on the card list.
                    shownSheet = currentSheet
                    // For example, a tap on the card row calls back with `CardSelection`:
                    // `currentSheet` changes, the sheet recomposes with the card list, and
                    // `show()` keeps it up or animates it in. The step is set before `show()` so
                    // the sheet never opens on the old step.
                    ConfirmPackageContent(viewModel, packages) { step ->
                        scope.launch {
                            currentSheet = step
                            modalBottomSheetState.show()
                        }
                    }
                }

                SubscriptionStep.CardSelection -> {
                    shownSheet = currentSheet
                    // Choosing a card or the wallet calls back with `SubscriptionConfirmation`, so
                    // the same open sheet switches back to the summary, which now shows the new
                    // choice.
                    CardSelectionContent(viewModel, packages, launcher) { step ->
                        scope.launch {
                            currentSheet = step
                            modalBottomSheetState.show()
                        }
                    }
                }
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetElevation = 5.dp,
        sheetBackgroundColor = Color.White
    ) {
        // The host receives the sheet state and scope; the step callbacks fire only from taps
        // inside the sheet, so opening it from hidden is left to the code that uses these.
        activityContentScope(modalBottomSheetState, scope)
    }
}

/**
 * Draws the top of the confirmation step: a drag indicator, a title, and a card with the package
 * icon, name, price and billing period, followed by the renewal note.
 */
@Composable
fun PackageSection(packages: Packages?) {
    val translations = LocalTranslations.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentPadding)
            .zIndex(0f)
    ) {
        Image(
            painter = painterResource(R.drawable.slider_indicator),
            contentDescription = "slider_indicator",
            modifier = Modifier
                .padding(Dimens.contentPadding)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(Dimens.spacerHeight))
        Text(
            text = translations.translate("confirm_payment_method_title"),
            style = titleTextStyle
        )
        Card(
            modifier = Modifier
                .padding(vertical = Dimens.verticalPadding)
                .fillMaxWidth()
                .height(ComponentDimens.packageCardHeight),
            shape = RoundedCornerShape(Radius.cardRadius)
        ) {
            Row(
                modifier = Modifier
                    .padding(top = Dimens.contentPadding, bottom = Dimens.verticalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weights 7 and 4 split the row width, giving the icon and name about 64% and the
                // price column about 36%, whatever the screen width.
                Row(modifier = Modifier.weight(7f)) {
                    Box(
                        Modifier
                            .width(ComponentDimens.packageIconWidth)
                            .height(ComponentDimens.packageIconHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        // Background shape behind the package icon, rounded more on the right side
                        Canvas(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = Dimens.itemPadding)
                        ) {
                            val path = Path()
                            // The corner radii are in pixels, not dp, so the 5 and 35 px curves
                            // look smaller on denser screens; the larger right radii give the
                            // shape its rounded right side.
                            path.addRoundRect(
                                RoundRect(
                                    rect = Rect(Offset(0f, 0f), Size(size.width, size.height)),
                                    topLeft = CornerRadius(5f, 5f),
                                    topRight = CornerRadius(35f, 35f),
                                    bottomRight = CornerRadius(35f, 35f),
                                    bottomLeft = CornerRadius(5f, 5f)
                                )
                            )
                            drawPath(path, color = packageBackgroundColor)
                        }
                        // The icon comes from the currently selected area's subscription config,
                        // not from `packages`, so it can be the same for every package shown in
                        // one area.
                        val imageUrl = AreaManager.getInstance().currentArea.subscription?.iconUrl
                        // With no icon URL the painter is null and no image is drawn, leaving only
                        // the drawn background shape; while the URL loads, the gray car
                        // placeholder is shown.
                        val painter = imageUrl?.let {
                            rememberServicePainter(
                                serviceUrl = it,
                                placeholder = painterResource(R.drawable.car_icon_gray_ripple)
                            )
                        }
                        painter?.let {
                            Image(
                                painter = it,
                                contentDescription = "Image",
                                modifier = Modifier.padding(Dimens.innerPadding),
                                alignment = Alignment.TopCenter,
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                    // Kept to one line with an ellipsis, so long package names never push the
                    // price column.
                    Text(
                        text = packages?.name ?: "",
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTypography.subtitle.copy(color = LocalAppColors.current.secondaryText)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(4f)
                        .padding(horizontal = Dimens.innerPadding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // A missing currency from `FareFormatter` is passed as an empty string rather
                    // than skipping the text, and a null price is handed to the formatter as is.
                    Text(
                        text = CurrencyFormatter.formatAmount(
                            packages?.price,
                            FareFormatter.getInstance()?.currency ?: ""
                        ),
                        style = appTypography.subtitle.copy(color = LocalAppColors.current.secondaryText)
                    )
                    // The billing line appears only when the package has a type; that type is used
                    // as a translation key, so a type such as a billing period name must have an
                    // entry in the translations.
                    packages?.type?.let {
                        Text(
                            text = "${translations.translate("package_billed")} ${translations.translate(it)}",
                            style = appTypography.caption.copy(color = LocalAppColors.current.secondaryText)
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        // The renewal note uses the same package, so its wording matches the card above.
        SubscriptionRenewView(packages)
    }
}

/**
 * Shows an info icon next to a one-line renewal message built from the package's trial period or,
 * when there is none, from its billing type.
 */
@Composable
fun SubscriptionRenewView(packages: Packages?) {
    val context = LocalContext.current
    val translations = LocalTranslations.current
    Row(
        modifier = Modifier
            .padding(bottom = Dimens.sectionSpacing)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = "info icon",
        )
        // The pattern is read from a string resource, so what it matches is defined in resources;
        // its matches in the renewal text are replaced by the trial length.
        val regex = Regex(stringResource(R.string.renew_days_regex))
        // `formatAge` is used only as a test: a non-empty result means the trial period has parts
        // to show. Each part is rendered as "value translatedKey" and the parts are joined with no
        // separator, so a part with value 7 yields "7 " plus the translation of its key.
        val trialDays = if (DateUtils2.formatAge(packages?.trialDays).isNotEmpty()) {
            regex.replace(
                context.getString(R.string.subscription_renew_info),
                DateUtils2.getAgeParts(packages?.trialDays)
                    .map { "${it.value} ${translations.translate(it.key)}" }.joinToString(separator = "")
            )
        } else {
            // With no trial, the translated renewal text is formatted with the first two
            // characters of the translated billing type; `take(2)` returns the whole string if it
            // is shorter, and an empty one for a missing type.
            ErrorFormat.format(
                translations.translate("subscription_renew_info"),
                translations.translate(packages?.type ?: "").take(2)
            )
        }
        Text(
            text = trialDays,
            modifier = Modifier.padding(horizontal = 5.dp),
            style = infoTextStyle
        )
    }
}

/**
 * Draws the raised lower card of the confirmation step: the current payment choice, or a prompt to
 * pick one, above the subscribe button.
 */
@Composable
fun PaymentSection(
    viewModel: SubscriptionViewModel,
    cardList: ArrayList<HyperPayCardRecord>,
    targetBottomSheet: (SubscriptionStep) -> Unit,
    eventListener: State<Int>,
    packages: Packages?
) {
    val translations = LocalTranslations.current
    // The shadow and `zIndex(2f)` set this card above the package column drawn with `zIndex(0f)`,
    // so the shadow falls over the section above it.
    Card(
        modifier = Modifier
            .customShadow(
                blurRadius = 30.dp,
                spread = 20.dp
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .zIndex(2f)
            .background(Color.White)
    ) {
        Column {
            // The wallet row is shown only when the wallet has been chosen; any other method,
            // including "none" and "applepay", goes to `PaymentMethodView`, which may change
            // `paymentMethod` itself.
            if (viewModel.paymentMethod == "wallet") {
                (translations.translate("jeenys_wallet")).let {
                    ZalneviaCardSelectionItem(
                        text = it,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = LocalAppColors.current.primaryText,
                        ),
                        icon = R.drawable.wallet_icon,
                        spacer = Dimens.iconPadding,
                        onClick = { trackPaymentSelection(targetBottomSheet) }
                    )
                }
            } else {
                // Must stay before the button row: `PaymentMethodView` can switch `paymentMethod`
                // to "ccard" during composition, and `selectedCard` below only returns a card once
                // that value is "ccard".
                PaymentMethodView(viewModel, cardList, targetBottomSheet, eventListener)
            }
            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(
                        start = Dimens.contentPadding,
                        end = Dimens.contentPadding,
                        bottom = Dimens.bottomPadding
                    )
            ) {
                // Taken at composition time, so the click handler sends the card that was on
                // screen when the button was last composed.
                val card = selectedCard(viewModel, cardList)
                // Disabled only while the method is the literal "none"; every other value,
                // including "applepay", leaves the button enabled.
                PrimaryButton(
                    text = translations.translate("subscribe_package_button"),
                    onClick = {
                        handleSubscribe(
                            packages,
                            viewModel.paymentMethod,
                            card,
                            viewModel
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    enabled = viewModel.paymentMethod != "none",
                    shape = RoundedCornerShape(Radius.buttonRadius),
                    contentPadding = PaddingValues(vertical = Dimens.bottomPadding)
                )
            }
        }
    }
}

/**
 * Shows the current card choice, or a row asking the user to pick a method when no card applies;
 * tapping either opens the card-selection step.
 */
@Composable
fun PaymentMethodView(
    viewModel: SubscriptionViewModel,
    cardList: ArrayList<HyperPayCardRecord>,
    targetBottomSheet: (SubscriptionStep) -> Unit,
    eventListener: State<Int>
) {
    val translations = LocalTranslations.current
    when {
        // Saved cards win by default: unless Apple Pay was chosen, any stored card makes this
        // branch run even if the method is still "none".
        viewModel.paymentMethod != "applepay" && cardList.isNotEmpty() -> {
            // Writing the view model during composition is what later enables the subscribe
            // button, since "none" is replaced by "ccard" as soon as a card exists.
            viewModel.paymentMethod = "ccard"

            // Falls back to the first card when the view model has none, and stores the result, so
            // a later subscribe sends this card even if the user never opened the card list.
            val card = selectedCard(viewModel, cardList)
            viewModel.selectedCard = card
            // A card without a number gives an empty argument to the formatted string, and a card
            // without a brand icon falls back to a generic drawable.
            val ending = stringResource(
                id = R.string.usingCardEndingXXXX,
                card?.cardNumber ?: ""
            )

            ZalneviaCardSelectionItem(
                text = ending,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = LocalAppColors.current.primaryText,
                ),
                icon = card?.brandIconResId ?: R.drawable.v4_home_promo_title_shape,
                spacer = Dimens.iconPadding,
                onClick = {
                    AnalyticsTracker.getInstance().trackSyncCalls()
                    targetBottomSheet(SubscriptionStep.CardSelection)
                }
            )

            // An error row is drawn only when the latest package event equals one of these two
            // codes; `eventListener` starts at -1, so it stays hidden until such an event arrives.
            if (eventListener.value == 40082 || eventListener.value == 40083) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(
                        start = Dimens.contentPadding,
                        end = Dimens.contentPadding,
                        bottom = Dimens.contentPadding
                    )
                ) {
                    Image(
                        painter = painterResource(R.drawable.warning_medium_icon),
                        contentDescription = null,
                        modifier = Modifier.weight(1f)
                    )
                    Text(
                        text = translations.translate("select_payment_method_error"),
                        modifier = Modifier
                            .weight(9f)
                            .padding(horizontal = Dimens.innerPadding),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = errorTextStyle
                    )
                }
            }
        }

        else -> {
            // Shown when there are no saved cards or Apple Pay is set, so the user has a way into
            // the card-selection step; `selected = true` only marks the row for accessibility.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        start = Dimens.contentPadding,
                        top = Dimens.topPadding,
                        end = Dimens.contentPadding,
                        bottom = Dimens.sectionSpacing
                    )
                    .clip(RoundedCornerShape(Radius.cardRadius))
                    .selectable(
                        selected = true,
                        role = Role.Tab,
                        onClick = { trackPaymentSelection(targetBottomSheet) }
                    )
                    .padding(horizontal = Dimens.itemPadding, vertical = Dimens.innerPadding),
            ) {
                Text(
                    text = translations.translate("select_payment_method_title"),
                    modifier = Modifier
                        .weight(8f)
                        .padding(horizontal = Dimens.innerPadding),
                    style = rowTextStyle,
                )

                // The back-arrow drawable turned 180 degrees, so it points forward into the next
                // step.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .rotate(180f),
                )
            }
        }
    }
}

/**
 * One selectable wallet row with the balance and a radio button, followed by a divider.
 */
@Composable
fun WalletItem(
    walletBalance: WalletBalanceV2?,
    packages: Packages?,
    isSelected: Boolean,
    onSelect: () -> Unit,
) {
    val translations = LocalTranslations.current
    // True only when a balance value exists and is at least the price, with a missing price
    // counted as 0: a balance of 50 against a price of 45 is true, 40 against 45 is false, and a
    // missing balance is false.
    val sufficientBalance = walletBalance?.value?.let { it >= (packages?.price ?: 0f) } ?: false
    Column {
        Row(
            modifier = Modifier
                .padding(top = Dimens.sectionSpacing)
                .clip(RoundedCornerShape(Radius.cardRadius))
                .selectable(
                    selected = isSelected,
                    role = Role.RadioButton,
                    onClick = onSelect
                )
                .padding(horizontal = Dimens.itemPadding, vertical = Dimens.innerPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(R.drawable.wallet_icon),
                contentDescription = null,
                modifier = Modifier.weight(1f)
            )

            Column(
                modifier = Modifier
                    .weight(8f)
                    .padding(horizontal = 5.dp)
            ) {
                Text(translations.translate("jeenys_wallet"), style = MaterialTheme.typography.titleMedium)
                // The label key switches between the normal and insufficient-balance texts, but
                // the row stays selectable either way.
                Text(
                    text = "${translations.translate(if (sufficientBalance) "wallet_balance" else "insufficient_wallet_balance")} ${walletBalance?.formatAmount()}",
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                )

            }
            RadioButton(
                selected = isSelected,
                onClick = null, // Managed by `selectable`
                modifier = Modifier.weight(1f),
                colors = RadioButtonDefaults.colors(
                    selectedColor = selectedColor,
                    unselectedColor = unselectedColor
                )
            )
        }
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        Divider(
            modifier = Modifier.padding(horizontal = 5.dp),
            color = colorResource(R.color.divider_color),
            thickness = 0.2.dp,
        )
    }
}

/**
 * Second step: lists saved cards, the wallet and an add-card row in the order given by
 * `getSubscriptionOptions`; picking an entry writes the choice into the view model and switches
 * back to confirmation.
 */
@Composable
fun CardSelectionContent(
    viewModel: SubscriptionViewModel,
    packages: Packages?,
    launcher: Launcher?,
    targetBottomSheet: (SubscriptionStep) -> Unit
) {
    val context = LocalContext.current
    val translations = LocalTranslations.current
    // Starts as null, so the first composition uses only the database snapshot below.
    val creditCards = viewModel.creditCards.collectAsState(initial = null).value
    // Filled once from `HyperPayCardRecord.getAll()` and kept by `remember`; later emissions
    // replace its contents in place instead of creating a new list.
    val creditCardList by remember { mutableStateOf(ArrayList(HyperPayCardRecord.getAll())) }
    val walletBalanceV2 = Wallet.getOrCreate(context).getWalletBalance()
    // An empty emission leaves the database snapshot in place, so the list is never emptied by the
    // flow.
    creditCards?.takeIf { it.isNotEmpty() }?.let {
        creditCardList.clear()
        creditCardList.addAll(it)
    }
    // Gives -1 when the view model's card is null or not in this list.
    val index = creditCardList.indexOf(viewModel.selectedCard)
    // `remember` has no key, so the highlighted index is fixed at the first composition and
    // afterwards changes only through taps in this step.
    var selectedCard by remember { mutableStateOf(index) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .zIndex(0f),
        ) {
            Image(
                painter = painterResource(R.drawable.slider_indicator),
                contentDescription = "slider_indicator",
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            Text(
                text = translations.translate("select_payment_method_title"),
                style = titleTextStyle
            )
            // A null option list draws nothing below the title, not even the bottom spacer; each
            // known option is drawn in list order and unknown values are skipped.
            viewModel.getSubscriptionOptions()?.let { paymentMethods ->
                for (method in paymentMethods) {
                    when (method) {
                        "ccard" -> {
                            // A tap stores the index, switches the method to "ccard", stores the
                            // card at that index and returns to the confirmation step.
                            CardsList(
                                creditCardList,
                                selectedCard,
                                onCardSelected = { i ->
                                    AnalyticsTracker.getInstance().trackPing("Credit Card")
                                    selectedCard = i
                                    viewModel.paymentMethod = "ccard"
                                    viewModel.selectedCard = creditCardList[i]
                                    targetBottomSheet(SubscriptionStep.SubscriptionConfirmation)
                                }
                            )
                        }

                        "wallet" -> {
                            // The wallet row is marked only while the method is "wallet"; choosing
                            // it clears `selectedCard`, so `selectedCard()` and the subscribe
                            // request carry no card.
                            val isSelected = viewModel.paymentMethod == "wallet"
                            WalletItem(
                                walletBalance = walletBalanceV2,
                                packages = packages,
                                isSelected = isSelected,
                                onSelect = {
                                    AnalyticsTracker.getInstance().trackPing("Wallet")
                                    viewModel.paymentMethod = "wallet"
                                    viewModel.selectedCard = null
                                    targetBottomSheet(SubscriptionStep.SubscriptionConfirmation)
                                }
                            )
                        }

                        else -> {

                        }
                    }
                }
                // The add-card row is offered only when cards are an allowed method, whatever its
                // position in the option list.
                if (paymentMethods.contains("ccard")) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(top = Dimens.sectionSpacing)
                            .clip(RoundedCornerShape(Radius.cardRadius))
                            .clickable { openAddCard(launcher) }
                            .padding(vertical = Dimens.innerPadding)
                    ) {
                        Image(
                            painter = painterResource(R.drawable.addnew_card_icon),
                            contentDescription = null,
                            modifier = Modifier.weight(1f)
                        )
                        Text(
                            text = translations.translate("title_add_new_card"),
                            modifier = Modifier
                                .weight(8f)
                                .padding(horizontal = 5.dp),
                            style = rowTextStyle,
                        )

                        Image(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f)
                                .rotate(180f),
                        )
                    }
                }
                // Keeps the last row clear of the navigation bar.
                Spacer(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(bottom = Dimens.bottomPadding)
                )
            }
        }
    }
}

/**
 * Lazy list of saved cards; the selected index and the tap callback are passed through to each row
 * unchanged.
 */
@Composable
fun CardsList(
    creditCardList: List<HyperPayCardRecord>,
    selectedItem: Int,
    onCardSelected: (Int) -> Unit
) {
    LazyColumn {
        // A new `CardItemContent` is built for each position and draws itself into this item scope
        // with its index.
        items(creditCardList.size) { item ->
            CardItemContent(
                selectedItem,
                onCardSelected,
                creditCardList
            ).renderItem(this, item)
        }
    }
}

/**
 * Starts the add-card screen for a result, tagged with the navigation flow value; with a null
 * launcher nothing happens.
 */
private fun openAddCard(launcher: Launcher?) {
    val extras = HashMap<Any, Any?>()
    extras["activityFlow"] = ActivityNavigationFlowAndLanding.flowSix()
    launcher?.launchForResult(
        extras,
        LaunchType.AddCreditCard
    )
}


/**
 * Shared by the wallet row and the pick-a-method row: it records two analytics events before
 * switching the sheet to the card-selection step.
 */
private fun trackPaymentSelection(targetBottomSheet: (SubscriptionStep) -> Unit) {
    AnalyticsTracker.getInstance().trackSyncCalls()
    EventTracker.trackEvent(
        eventName = CleverTapKeys.EventNames.subscriptionCardSelect,
        params = TrackingEvent("subscription_payment_popup", "SubscriptionCardSelected")
    )
    targetBottomSheet(SubscriptionStep.CardSelection)
}

/**
 * Returns a card only for "ccard": the view model's card, else the first saved card, else null
 * when the list is empty. For "wallet", "applepay" or "none" it returns null.
 */
fun selectedCard(viewModel: SubscriptionViewModel, cardList: ArrayList<HyperPayCardRecord>): HyperPayCardRecord? =
    when {
        viewModel.paymentMethod == "ccard" -> viewModel.selectedCard ?: cardList.firstOrNull()
        else -> null
    }


/**
 * Sends the subscribe request; nothing happens when `packages` is null. The view model's
 * `errorMessage` selects the path: "EDIT" and "cancelled" call `handleSubscribePackage`, and any
 * other value, null included, calls `subscribeToPackage` or `updateSubscriptionPackage`.
 */
fun handleSubscribe(
    packages: Packages?,
    paymentMethod: String?,
    selectedCard: HyperPayCardRecord?,
    viewModel: SubscriptionViewModel
) {
    if (packages != null) {
        // Only "wallet" and "ccard" record a method change; other methods still continue to the
        // request below.
        if (paymentMethod == "wallet") {
            AnalyticsTracker.getInstance().trackSettingChanged("Wallet")
        } else if (paymentMethod == "ccard") {
            AnalyticsTracker.getInstance().trackSettingChanged("Credit Card")
        }
        EventTracker.trackEvent(
            eventName = CleverTapKeys.EventNames.subscriptionPaymentPopupScreen,
            params = TrackingEvent("subscription_landing", "SubscriptionPaymentPopup")
        )
        // The card registration ID is null unless a card is chosen, so wallet requests carry only
        // the method and package ID.
        val p = SubscribePackage(paymentMethod, packages.id, selectedCard?.registrationID)
        if (viewModel.errorMessage == "EDIT") {
            viewModel.handleSubscribePackage(p)
        } else if (viewModel.errorMessage == "cancelled") {
            // For a cancelled subscription that is resubscribed with the card already stored on
            // it, the request is sent with status "active" and without the card registration ID.
            // Kotlin's `==` treats two nulls as equal, so a card with no registration ID also
            // matches a response with no card ID.
            if (paymentMethod == "ccard" && (selectedCard?.registrationID) == (viewModel.packageResponse?.paymentMethod?.cardId)) {
                viewModel.handleSubscribePackage(
                    SubscribePackage(
                        paymentMethod,
                        packages.id,
                        status = "active"
                    )
                )
            } else {
                viewModel.handleSubscribePackage(p)
            }
        } else {
            // Reads the stored customer to tell a renewal of the same expired package apart from a
            // new subscription.
            val customer = CustomerRepositoryImpl.getInstance().get()
            // Both conditions must hold: an expired subscription to a different package goes to
            // `subscribeToPackage` like a new one.
            if (customer.subscriptionStatus == "expired" && customer.subscriptionPackageId == packages.id) {
                viewModel.updateSubscriptionPackage(p, "expired")
            } else {
                viewModel.subscribeToPackage(p)
            }
        }
    }
}

/**
 * First step: collects the cards and package events, then stacks the package summary above the
 * payment card.
 */
@Composable
fun ConfirmPackageContent(
    viewModel: SubscriptionViewModel,
    packages: Packages?,
    targetBottomSheet: (SubscriptionStep) -> Unit
) {
    // Same card-list handling as the card-selection step: the database snapshot is replaced only
    // by a non-empty emission.
    val creditCards = viewModel.creditCards.collectAsState(initial = null).value
    val creditCardList by remember { mutableStateOf(ArrayList(HyperPayCardRecord.getAll())) }
    creditCards?.takeIf { it.isNotEmpty() }?.let {
        creditCardList.clear()
        creditCardList.addAll(it)
    }
    // Passed as a `State`, not as a value, so `PaymentMethodView` reads `.value` itself and
    // recomposes when a new event arrives.
    val packageEvents = viewModel.packageEvents.collectAsState(initial = -1)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The package column comes first so the payment card, drawn higher with its shadow, sits
        // at the bottom of the sheet.
        PackageSection(packages)
        PaymentSection(
            viewModel = viewModel,
            cardList = creditCardList,
            targetBottomSheet = targetBottomSheet,
            eventListener = packageEvents,
            packages = packages
        )
    }
}
