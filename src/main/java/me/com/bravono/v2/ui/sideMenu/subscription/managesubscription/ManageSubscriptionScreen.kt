/*
 * Builds the subscription management screen: package artwork, subscription date and status,
 * savings figures, an optional renewal alert, the package benefits and the payment rows for price,
 * upcoming payment and payment method. ManageSubscriptionContainer turns the view model's package
 * flow and network LiveData into plain values for ManageSubscriptionScreen. That screen fills its
 * list only when the package has a non-empty id. Plain helper functions turn a UserPackageResponse
 * into parallel lists of titles and values, and each row composable reads both lists at its own
 * position, so the lists must stay in the same order. Whether a stored HyperPayCardRecord exists
 * for the payment method's card id decides the add-card link, the alert icon and the renewal card.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.onboarding.utlis.compose.BackNavigationBar
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.dashboard.composeViews.loadPicture
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.SubscriptionRenewalCard
import me.com.raltatia.repos.TranslationManager
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import textutils.localizeDigits
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.SizeTokens

/**
 * Draws one row of a titled list: the title on the left and the value on the right, in equal
 * halves. maxIndex is the row count and visibleIndex is the 0-based position. The position is
 * turned into a 1-based index for benefitCardShape, so only the first row rounds its top corners
 * and only the last row rounds its bottom ones. iconDrawables holds an alert icon and a value
 * icon, each set to -1 when absent. With the default Pair(-1, -1), neither icon is drawn.
 */
@Composable
fun BenefitsOrPaymentInfoListView(
    maxIndex: Int,
    visibleIndex: Int,
    descriptions: ArrayList<String>,
    benefits: ArrayList<String>,
    iconDrawables: Pair<Int, Int>? = Pair(-1, -1),
    showAddCard: Boolean = false,
    onAddCardClick: (() -> Unit)? = null
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                AppColors.cardBackground(),
                benefitCardShape(maxIndex, visibleIndex + 1)
            )
            .shadow(5.dp, ambientColor = AppColors.shadow(), spotColor = AppColors.shadow())
    ) {
        Row(
            Modifier
                .padding(
                    start = DimensionTokens.spacingLarge(),
                    top = DimensionTokens.spacingXXSmall(),
                    end = DimensionTokens.spacingXSmall(),
                    bottom = DimensionTokens.spacingXXSmall()
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .weight(1F)
                    .fillMaxWidth()
            ) { BenefitsTitle(descriptions, iconDrawables, visibleIndex, maxIndex) }
            Box(
                Modifier
                    .weight(1F)
                    .fillMaxWidth()
            ) {
                // BenefitsDescription fires this only on the last row when showAddCard is set, so
                // the add-card analytics event is logged just for a real add-card tap.
                BenefitsDescription(benefits, iconDrawables, visibleIndex, maxIndex, showAddCard) {
                    // The event is logged before the caller's callback runs, so it is recorded
                    // even when onAddCardClick is null.
                    AnalyticsTracker.getInstance().trackAddCardClick()
                    onAddCardClick?.invoke()
                }
            }
        }
        // Rows are separated by a divider under every row except the last, and a single-row list
        // has none.
        if (visibleIndex + 1 != maxIndex && maxIndex != 1) {
            Divider(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 8.dp)
                    .background(AppColors.divider())
            )
        }
    }
}

/**
 * Draws one payment row and picks its icons and add-card state from the payment method name. The
 * payment method is always the last entry of the titles built by getBenefitLabels, so the icons
 * passed here, which only appear on the last row, land beside it. For example, a "ccard" method
 * whose card id has no stored record gets Pair(alert icon, -1) and showAddCard = true. Its value
 * text then reads as a clickable add-card link with the alert icon beside the title.
 */
@Composable
fun BenefitsOrPaymentSection(
    userPackageResponse: UserPackageResponse?,
    descriptions: ArrayList<String>,
    visibleIndex: Int,
    benefits: ArrayList<String>,
    onAddCardClick: (() -> Unit)?
) {
    BenefitsOrPaymentInfoListView(
        descriptions.size,
        visibleIndex,
        descriptions,
        benefits,
        when (userPackageResponse?.paymentMethod?.name) {
            "applepay" -> Pair(
                if (userPackageResponse?.status == "in_active") {
                    // An inactive subscription flags the Apple Pay row with the exclamation icon,
                    // and the Apple Pay mark is always shown on the value side.
                    R.drawable.ic_exclamationmark_icon
                } else {
                    -1
                }, R.drawable.ic_applepay_isuue
            )
            "ccard" -> Pair(
                if (userPackageResponse?.status == "in_active" || findHyperPayCard(userPackageResponse?.paymentMethod?.cardId) == null) {
                    // A card row is flagged when the subscription is inactive or the card id has
                    // no stored record. Without a record there is also no brand icon, so the value
                    // side falls back to -1.
                    R.drawable.ic_exclamationmark_icon
                } else {
                    -1
                }, findHyperPayCard(userPackageResponse?.paymentMethod?.cardId)?.brandIconResId ?: -1
            )
            "wallet" -> Pair(
                if (userPackageResponse?.status == "in_active") {
                    // Wallet payments follow the same rule as Apple Pay: the alert shows only when
                    // the status is "in_active".
                    R.drawable.ic_exclamationmark_icon
                } else {
                    -1
                }, R.drawable.ic_customers_wallet
            )
            else -> Pair(-1, -1)
        },
        userPackageResponse?.paymentMethod?.name == "ccard" && findHyperPayCard(userPackageResponse?.paymentMethod?.cardId) == null,
        { onAddCardClick?.invoke() }
    )
}

/**
 * Shows the row title at visibleIndex and, on the last row only, the alert icon from the first
 * element of the pair. A -1 means no icon. A null pair passes the check but yields no painter, so
 * nothing is drawn.
 */
@Composable
fun BenefitsTitle(
    descriptions: ArrayList<String>,
    alertIconDrawable: Pair<Int, Int>?,
    visibleIndex: Int,
    maxIndex: Int
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = descriptions[visibleIndex],
            style = AppTypography.bodyBold().copy(color = AppColors.textPrimary())
        )
        if ((alertIconDrawable == null || alertIconDrawable.first != -1) && visibleIndex + 1 == maxIndex) {
            val painter = alertIconDrawable?.first?.let { painterResource(it) }
            if (painter != null) {
                Image(painter, "Alert Icon")
            }
        }
    }
}

/**
 * Stacks a large value over a caption, both centred and cut to one line with an ellipsis, for the
 * two figures in the summary section.
 */
@Composable
fun ConsumeOrSpendingStatsView(modifier: Modifier, value: String, title: String) {
    Column(
        modifier, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.titleSmall()
        )
        Text(
            text = title,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.caption()
        )
    }
}

/**
 * Turns the view model's streams into Compose state and passes the plain values down, so
 * ManageSubscriptionScreen stays previewable. Until the flow emits, a default UserPackageResponse
 * is used, and the network flag starts as false.
 */
@Composable
fun ManageSubscriptionContainer(
    viewModel: SubscriptionViewModel,
    onBackClick: (() -> Unit)? = null,
    onClickBilling: (() -> Unit)? = null,
    onClickCardAdded: (() -> Unit)? = null
) {
    val userPackage = viewModel.userPackageResponse.collectAsState(initial = UserPackageResponse())
    val isNetworkConnected = viewModel.networkConnectionObserver.observeAsState(false)
    ManageSubscriptionScreen(
        currencySymbol = viewModel.currencySymbol, userPackageResponse = userPackage.value,
        isNetworkConnected = isNetworkConnected.value, onBackClick = { onBackClick?.invoke() }, onManageClick = { onClickBilling?.invoke() },
        onAddCardClick = { onClickCardAdded?.invoke() }
    )
}

/**
 * Lays out the whole screen in a ConstraintLayout over a full-bleed background image. The network
 * banner sits at the top, the back bar sits under it, and the scrolling list fills the space
 * between the back bar and the manage-subscription link at the bottom. All optional callbacks are
 * wrapped so a null simply does nothing.
 */
@Composable
fun ManageSubscriptionScreen(
    currencySymbol: String? = null,
    userPackageResponse: UserPackageResponse? = null,
    isNetworkConnected: Boolean = false, onBackClick: (() -> Unit)? = null,
    onManageClick: (() -> Unit)? = null, onAddCardClick: (() -> Unit)? = null
) {
    val translations = LocalTranslations.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(0F)
            .paint(
                painterResource(R.drawable.bg_subscription_screen),
                contentScale = ContentScale.FillBounds
            )
    ) {
        val (benefitsList, manageSubscription, networkView, headerBar) = createRefs()
        NetworkConnectionView(
            Modifier
                .constrainAs(networkView) { top.linkTo(parent.top) }
                .statusBarsPadding(),
            isNetworkConnected
        )
        // The back bar is pinned under the network banner, and statusBarsPaddingIf receives the
        // connection flag.
        BackNavigationBar(
            Modifier
                .constrainAs(headerBar) { top.linkTo(networkView.bottom) }
                .statusBarsPaddingIf(isNetworkConnected)
        ) { onBackClick?.invoke() }
        // Everything below the header, including the bottom link, is built only for a package with
        // a non-empty id.
        if (!userPackageResponse?.id.isNullOrEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
                    .constrainAs(benefitsList) {
                        top.linkTo(headerBar.bottom)
                        bottom.linkTo(manageSubscription.top)
                        // fillToConstraints lets the list take exactly the height between the
                        // header and the bottom link instead of its own fillMaxSize height.
                        height = Dimension.fillToConstraints
                    }
            ) {
                item {
                    SubscriptionInfoSection(userPackageResponse, onAddCardClick)
                }
                // The benefit titles and bodies come back as two equal-length lists, and each
                // index becomes one benefit row.
                val (descriptions, benefits) = getPackageBenefits(userPackageResponse, translations)
                items(descriptions.size) { index ->
                    BenefitsOrPaymentInfoListView(descriptions.size, index, descriptions, benefits)
                }
                // paymentTitles sets the row count. paymentDetails can hold one extra trailing
                // entry, which is then never shown.
                val paymentTitles = getBenefitLabels(userPackageResponse, translations)
                val paymentDetails = getSubscriptionDetails(currencySymbol, userPackageResponse, translations)
                items(paymentTitles.size) { index ->
                    BenefitsOrPaymentSection(userPackageResponse, paymentTitles, index, paymentDetails, onAddCardClick)
                }
            }
            Text(
                text = getStringBasedOnStatusView(userPackageResponse?.status),
                modifier = Modifier
                    .navigationBarsPadding()
                    .constrainAs(manageSubscription) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .clip(RoundedCornerShape(SizeTokens.radiusSmall()))
                    .clickable { onManageClick?.invoke() }
                    .padding(DimensionTokens.spacingXSmall()),
                style = AppTypography.link()
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun SubscribedBenefitsScreenPreview() {
    AppTheme {
        // The trailing lambda is onAddCardClick. The other arguments are an empty currency symbol,
        // a default package, a connected network and no back or manage callbacks.
        ManageSubscriptionScreen("", UserPackageResponse(), true, null, null) {}
    }
}

/**
 * Builds the header of the list: optional package artwork, the subscription date with a status
 * pill, two summary figures, a renewal alert when needed and the benefits heading. onClickBilling
 * is passed to the renewal card only.
 */
@Composable
fun SubscriptionInfoSection(
    userPackageResponse: UserPackageResponse?, onClickBilling: (() -> Unit)?
) {
    val translations = LocalTranslations.current
    Column(
        modifier = Modifier.padding(bottom = 10.dp)
    ) {
        // The artwork is shown only when the package has an icon URL, with the default logo as the
        // loading placeholder.
        val painter = userPackageResponse?.packages?.iconUrl?.let {
            loadPicture(
                url = it,
                placeholder = painterResource(R.drawable.ic_default_full_logo)
            )
        }
        if (painter != null) {
            Image(
                painter,
                "Image",
                Modifier.padding(top = 20.dp),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth
            )
        }
        Row(
            Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val dateTextStyle = AppTypography.bodyMedium().copy(color = Color.Black)
            // Both states are remembered without keys, so a shrunken font size and the ready flag
            // are kept across recompositions of this composable.
            var textStyle by remember { mutableStateOf(dateTextStyle) }
            var readyToDraw by remember { mutableStateOf(false) }
            // Shrinks the font until the date fits on one line, drawing only once it fits
            Text(
                text = getSubscriptionDateText(userPackageResponse, translations),
                modifier = Modifier.drawWithContent {
                    if (readyToDraw) {
                        drawContent()
                    }
                },
                softWrap = false,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.didOverflowWidth) {
                        // Each overflowing layout cuts the size by 10% and recomposes, so a 16sp
                        // date tries 14.4sp, then 12.96sp, and so on until it fits.
                        textStyle = textStyle.copy(fontSize = textStyle.fontSize * 0.9)
                    } else {
                        readyToDraw = true
                    }
                },
                style = textStyle
            )
            SubscriptionStatusView(
                getStatusLabel(userPackageResponse?.status, translations),
                userPackageResponse?.status
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
        ) {
            // The left figure shows lastMonthSavings in the current area's currency, with the
            // subscription period as its caption.
            ConsumeOrSpendingStatsView(
                Modifier
                    .weight(1F)
                    .fillMaxWidth(),
                getFormattedPrice(userPackageResponse).localizeDigits(),
                getDateRangeText(userPackageResponse)
            )
            Spacer(Modifier.width(20.dp))
            ConsumeOrSpendingStatsView(
                Modifier
                    .weight(1F)
                    .fillMaxWidth(),
                getSavingsText(userPackageResponse).localizeDigits(),
                translations.translate("total_savings")
            )
        }
        Divider(
            Modifier.padding(top = 5.dp),
            color = AppColors.separator(),
            thickness = 1.25.dp
        )
        // A renewal card appears for an inactive subscription, or for a card payment whose card id
        // has no stored record. In every other case nothing is added. The second branch can read
        // paymentMethod without a safe call because matching the name "ccard" already rules out
        // null.
        when {
            userPackageResponse?.status == "in_active" -> SubscriptionRenewalSection(
                userPackageResponse, onClickBilling
            )
            userPackageResponse?.paymentMethod?.name == "ccard" && findHyperPayCard(
                userPackageResponse.paymentMethod?.cardId
            ) == null -> SubscriptionRenewalSection(
                userPackageResponse, onClickBilling
            )
        }
        Text(
            text = translations.translate("pro_benefits"),
            modifier = Modifier.padding(top = DimensionTokens.spacingMedium()),
            style = AppTypography.sectionTitle()
        )
    }
}

/**
 * Shows the alert card that asks the user to fix billing. Its text tells the inactive case apart
 * from the missing-card case, which are the only two cases SubscriptionInfoSection sends here.
 */
@Composable
fun SubscriptionRenewalSection(userPackage: UserPackageResponse, onResubscribeClick: (() -> Unit)?) {
    val translations = LocalTranslations.current
    SubscriptionRenewalCard(
        backgroundColor = AppColors.alert(),
        title = translations.translate("unable_to_renew_title"),
        description = if (userPackage.status == "in_active") translations.translate("tap_to_resubscribe") else translations.translate("no_card_error"),
        icon = R.drawable.ic_about_us_icon,
        onClick = { onResubscribeClick?.invoke() }
    )
}

/**
 * Draws the status as a rounded pill with its first character upper-cased. The color parameter
 * holds the raw status, not a colour. Only a value equal to "active", ignoring case, keeps the
 * default bold style. Any other value, null included, gets the inactive colour.
 */
@Composable
fun SubscriptionStatusView(status: String, color: String?) {
    Surface(
        modifier = Modifier
            .wrapContentSize(unbounded = true)
            .shadow(5.dp, ambientColor = AppColors.statusShadow(), spotColor = AppColors.statusShadow())
            .padding(2.dp),
        shape = RoundedCornerShape(20.dp)
    ) {
        Text(
            text = if (status.isNotEmpty()) {
                status.substring(0, 1).uppercase() + status.substring(1)
            } else {
                status
            },
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 2.dp)
                .wrapContentSize(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = if (color.equals("active", true)) {
                AppTypography.bodyBold()
            } else {
                AppTypography.bodyBold().copy(color = AppColors.inactiveStatus())
            }
        )
    }
}

/**
 * Returns parallel lists of benefit titles and bodies. It translates the first offer key to decide
 * whether the keys are translatable. If that translation is non-empty, every key is translated.
 * Otherwise offersKeysDefaults is used as literal text. Without packages, both lists are empty.
 */
fun getPackageBenefits(
    userPackageResponse: UserPackageResponse?,
    translationManager: TranslationManager
): Pair<ArrayList<String>, ArrayList<String>> {
    val descriptions = ArrayList<String>()
    val benefits = ArrayList<String>()
    val packages = userPackageResponse?.packages
    if (packages != null) {
        // Benefits come as translation keys when the first one is known, otherwise as raw text
        if (translationManager.translate(packages.offersKeys.firstOrNull() ?: "").isNotEmpty()) {
            for (key in packages.offersKeys) {
                // Each entry is split on "*". Part 1 is the title and parts 2 onward form the
                // body. For example, "a*Free rides*Up to 5*per month" gives the title "Free rides"
                // and the body "Up to 5*per month".
                val offerDescription = translationManager.translate(key).split("*")
                descriptions.add(offerDescription.getOrNull(1) ?: "")
                benefits.add(joinOfferDescription(offerDescription))
            }
        } else {
            for (benefit in packages.offersKeysDefaults) {
                val offerDescription = benefit.split("*")
                descriptions.add(offerDescription.getOrNull(1) ?: "")
                benefits.add(joinOfferDescription(offerDescription))
            }
        }
    }
    return Pair(descriptions, benefits)
}

/**
 * Builds the values for the payment rows in the same order and under the same status rule as
 * getBenefitLabels: price, then the renewal date unless cancelled, then the payment method.
 */
fun getSubscriptionDetails(
    currencySymbol: String? = null, userPackageResponse: UserPackageResponse?,
    translationManager: TranslationManager
): ArrayList<String> {
    val strings = ArrayList<String>()
    // The period suffix is the first two characters of the package type, so a type of "monthly"
    // gives something like "<price>/mo".
    val priceText = StringBuilder()
        .append(CurrencyFormatter.format(userPackageResponse?.packages?.price, currencySymbol))
        .append("/")
        .append(userPackageResponse?.packages?.type?.take(2) ?: "")
        .toString()
    strings.add(priceText.localizeDigits())
    if (userPackageResponse?.status != "cancelled") {
        // A missing renewal time still adds an empty string, so the row positions stay aligned
        // with the titles.
        strings.add(userPackageResponse?.renewalAt?.let {
            DateUtils2.formatEpochSeconds(it, "d MMM yyyy")
        } ?: "")
    }
    // A card shows its masked number, or an add-card prompt when no record is stored. Apple Pay
    // shows a translated mask followed by the last digits. Every other method adds an empty
    // string.
    when (userPackageResponse?.paymentMethod?.name) {
        "ccard" -> strings.add(
            findHyperPayCard(userPackageResponse?.paymentMethod?.cardId)?.maskedNumber
                ?: translationManager.translate("subscription_add_card")
        )
        "applepay" -> strings.add(
            translationManager.translate("four_asterisk") + (userPackageResponse?.paymentMethod?.cardLastDigits ?: "")
        )
        else -> strings.add("")
    }
    return strings
}

/**
 * Looks up the locally stored card for a payment method's card id. A null or empty id returns null
 * without any lookup. Otherwise it checks that the record exists before fetching it.
 */
fun findHyperPayCard(cardId: String?): HyperPayCardRecord? {
    return if (cardId.isNullOrEmpty()) {
        null
    } else {
        if (HyperPayCardRecord.existsByRegistrationId(cardId)) HyperPayCardRecord.findByRegistrationId(cardId) else null
    }
}

/**
 * Builds the titles for the payment rows: price, then "upcoming payment" unless cancelled, then a
 * method label. An unknown or null method adds no third title, so that row is not shown. For a
 * card, the title is the stored brand, or a no-card label when no record is found.
 */
fun getBenefitLabels(
    userPackageResponse: UserPackageResponse?,
    translationManager: TranslationManager
): ArrayList<String> {
    val strings = ArrayList<String>()
    strings.add(translationManager.translate("rating_reason_price"))
    if (userPackageResponse?.status != "cancelled") {
        strings.add(translationManager.translate("upcoming_payment"))
    }
    when (userPackageResponse?.paymentMethod?.name) {
        "applepay" -> strings.add(translationManager.translate("apple_pay"))
        "ccard" -> strings.add(
            findHyperPayCard(userPackageResponse?.paymentMethod?.cardId)?.cardBrand
                ?: translationManager.translate("no_card_added")
        )
        "wallet" -> strings.add(translationManager.translate("jeenys_wallet"))
    }
    return strings
}

/**
 * Formats lastMonthSavings, not the package price, with the currency symbol of the current area.
 */
fun getFormattedPrice(userPackageResponse: UserPackageResponse?): String {
    return CurrencyFormatter.format(
        userPackageResponse?.lastMonthSavings,
        AreaManager.getInstance().getCurrentArea().currencySymbol
    )
}

/**
 * Builds a "start - end" label from the subscription and renewal times, each shown as day and
 * short month. The end date is made by formatting the renewal time and passing that string to
 * DateUtils2.subtractDay with the same pattern. A missing time leaves its side empty, so with no
 * data the result is " - ".
 */
fun getDateRangeText(userPackageResponse: UserPackageResponse?): String {
    val startDate = userPackageResponse?.subscribedAt?.let {
        DateUtils2.formatEpochSeconds(it, "d MMM")
    } ?: ""
    val endDate = userPackageResponse?.renewalAt?.let {
        DateUtils2.subtractDay(
            DateUtils2.formatEpochSeconds(it, "d MMM"),
            "d MMM"
        )
    } ?: ""
    return "$startDate - $endDate"
}

/**
 * Rejoins the parts after the title with "*" and trims the result. Two or fewer parts give an
 * empty body.
 */
fun joinOfferDescription(offerDescription: List<String>): String {
    return if (offerDescription.size > 2) {
        offerDescription.subList(2, offerDescription.size).joinToString("*").trim()
    } else {
        ""
    }
}

/**
 * index is 1-based. With maxIndex 3, index 1 rounds its top corners, index 3 rounds its bottom
 * corners and index 2 stays square. With maxIndex 1, all four corners are rounded by 4dp.
 */
fun benefitCardShape(maxIndex: Int, index: Int): Shape {
    return RoundedCornerShape(
        topStart = (if (index == 1) 4 else 0).dp, topEnd = (if (index == 1) 4 else 0).dp,
        bottomEnd = (if (index == maxIndex) 4 else 0).dp, bottomStart = (if (index == maxIndex) 4 else 0).dp
    )
}

/**
 * Maps the raw status to a translated label, and any unknown or null status falls back to the
 * active label.
 */
fun getStatusLabel(status: String? = null, translationManager: TranslationManager): String {
    return when (status) {
        "cancelled" -> translationManager.translate("order_status_cancelled")
        "in_active" -> translationManager.translate("in_active")
        "expired" -> translationManager.translate("expired_capital")
        else -> {
            translationManager.translate("active")
        }
    }
}

/**
 * For cancelled or expired packages, shows the unsubscribe time with its prefix. Otherwise it
 * shows the subscribe time. A missing time leaves just the prefix followed by a space.
 */
fun getSubscriptionDateText(
    userPackageResponse: UserPackageResponse?,
    translationManager: TranslationManager
): String {
    val prefix: String
    val formattedDate: String

    if (userPackageResponse?.status == "cancelled" || userPackageResponse?.status == "expired") {
        prefix = translationManager.translate("unsubscribed_on")
        val timestamp = userPackageResponse?.cancelledAt
        formattedDate = timestamp?.let {
            DateUtils2.formatEpochSeconds(it, "d MMM, yyyy")
        } ?: ""
    } else {
        prefix = translationManager.translate("subscribed_on")
        val timestamp = userPackageResponse?.subscribedAt
        formattedDate = timestamp?.let {
            DateUtils2.formatEpochSeconds(it, "d MMM, yyyy")
        } ?: ""
    }

    return "$prefix $formattedDate"
}

/**
 * Marked composable only because it reads LocalTranslations. Cancelled packages get the
 * re-subscribe text, and every other status gets the manage text.
 */
@Composable
fun getStringBasedOnStatusView(status: String? = null): String {
    val translations = LocalTranslations.current
    return if (status == "cancelled") {
        translations.translate("subscribe_again")
    } else {
        translations.translate("manage_subscription")
    }
}

/**
 * Formats totalSavings with the currency symbol of the current area.
 */
fun getSavingsText(userPackageResponse: UserPackageResponse?): String {
    return CurrencyFormatter.format(
        userPackageResponse?.totalSavings,
        AreaManager.getInstance().getCurrentArea().currencySymbol
    )
}

/**
 * Shows an info icon with a note: the cancelled-subscription text for "cancelled", and the no-card
 * text for every other status, null included.
 */
@Composable
fun AlertDescriptionView(status: String? = null) {
    val translations = LocalTranslations.current
    Row(
        modifier = Modifier.padding(top = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(painter = painterResource(id = R.drawable.ic_information_icon), "Information Icon")
        Text(
            text = if (status == "cancelled") translations.translate("cancelled_subscription_info")
            else translations.translate("no_card_info"),
            style = AppTypography.description().copy(fontSize = 13.sp)
        )
    }
}

/**
 * Right-aligns the row value with an optional icon. The icon is the second element of the pair and
 * is drawn only on the last row when it is not -1. The text reacts to taps and gets the accent
 * colour only on the last row with showAddCard set. On other rows a tap does nothing, and the text
 * keeps the secondary colour.
 */
@Composable
fun BenefitsDescription(
    benefits: ArrayList<String>, iconDrawables: Pair<Int, Int>?, visibleIndex: Int,
    maxIndex: Int, showAddCard: Boolean, onAddCardClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if ((iconDrawables == null || iconDrawables.second != -1) && visibleIndex + 1 == maxIndex) {
            val painter = iconDrawables?.second?.let { painterResource(it) }
            if (painter != null) {
                Image(
                    painter, "Card Icon", modifier = Modifier
                        .padding(horizontal = 7.dp)
                )
            }
        }
        Text(
            text = benefits[visibleIndex],
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(SizeTokens.radiusSmall()))
                .clickable {
                    if (visibleIndex + 1 == maxIndex && showAddCard) onAddCardClick()
                }
                .padding(DimensionTokens.spacingSmall()),
            textAlign = TextAlign.End,
            style = AppTypography.bodyMedium().copy(
                color = if (visibleIndex + 1 == maxIndex && showAddCard) AppColors.separator() else AppColors.secondaryText(),
                fontSize = 16.sp
            )
        )
    }
}
