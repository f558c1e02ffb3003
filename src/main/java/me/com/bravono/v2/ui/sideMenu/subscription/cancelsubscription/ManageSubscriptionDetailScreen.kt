/*
 * Renders a subscription detail screen and the pieces it shows. ManageSubscriptionDetailScreen
 * places a network banner, a back button, a scrolling list and a bottom action label in a
 * ConstraintLayout. The list shows the package icon and status, then two
 * BenefitsOrPaymentInfoListView rows fed by buildRatingReasons and buildPackageDetails, then
 * PaymentMethodSection. That section picks a warning card and either AddPaymentMethodView or
 * EditPaymentMethodView, based on the status string and whether findHyperPayCard finds the saved
 * card. Every callback is optional and passed down unchanged, so a null callback makes its tap do
 * nothing.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.common.colorError
import me.com.synetra.theme.common.colorIconTint
import me.com.synetra.theme.common.colorPrimary
import me.com.synetra.theme.common.colorTextPrimary
import me.com.synetra.theme.common.colorWarning
import me.com.synetra.theme.common.textStyleBody
import me.com.synetra.theme.common.textStyleButton
import me.com.synetra.theme.common.textStyleLink
import me.com.synetra.theme.common.textStyleTitle
import me.com.synetra.theme.common.CornerTokens
import me.com.synetra.theme.common.Spacing
import me.com.bravono.onboarding.utlis.formatText
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.onboarding.utlis.compose.BackButton
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.dashboard.composeViews.rememberRemoteImagePainter
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.BenefitsOrPaymentInfoListView
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.SubscriptionStatusView
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.findHyperPayCard
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.getStatusLabel
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.extensions.offsetForNetworkBanner
import me.com.synetra.components.SubscriptionRenewalCard
import me.com.raltatia.repos.TranslationManager
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

/**
 * Emits a bare Image and Text with no layout of its own, so the caller's Row decides their spacing
 * (6.dp in EditPaymentMethodView); the null content description makes accessibility services skip
 * the icon and announce only the text.
 */
@Composable
fun ShowPaymentMethod(
    iconResId: Int,
    paymentMethodText: String
) {
    Image(
        painter = painterResource(id = iconResId),
        contentDescription = null
    )
    Text(
        text = paymentMethodText,
        style = textStyleBody.copy(color = colorTextPrimary)
    )
}

/**
 * Returns one or two display strings: the price entry is always added, even for a null package,
 * and the renewal date follows only when it can be produced; for a type of "monthly" the suffix is
 * "mo", giving "<formatted price>/mo" before formatText is applied.
 */
fun buildPackageDetails(
    packageDetails: UserPackageResponse?,
    currencySymbol: String? = null
): ArrayList<String> {

    val details = arrayListOf<String>()

    // Price followed by the first two letters of the billing period
    details.add(
        "${
            CurrencyFormatter.format(
                amount = packageDetails?.packages?.price,
                currency = currencySymbol
            )
        }/${
            packageDetails?.packages?.type?.take(2) ?: ""
        }".let {
            formatText(it)
        }
    )

    // renewalAt is read as epoch seconds and formatted as "d MMM yyyy"; if renewalAt is null, or
    // the formatter yields null, the list keeps only the price entry.
    packageDetails?.renewalAt
        ?.let { DateUtils2.formatEpochSeconds(it,
            "d MMM yyyy"
        ) }?.let { renewalDate -> details.add(renewalDate) }

    return details
}

/**
 * Resolves a fixed pair of translation keys, so the result always has exactly two entries, in the
 * order the keys are added below.
 */
fun buildRatingReasons(translationManager: TranslationManager): ArrayList<String> {

    val ratingReasons = arrayListOf<String>()

    ratingReasons.add("rating_reason_price")
    ratingReasons.add("upcoming_payment")

    // Keys and translated text are kept in separate lists, so only display text reaches the
    // caller.
    val ratingReasonsDisplayText = arrayListOf<String>()
    ratingReasons.forEach {
        ratingReasonsDisplayText.add(translationManager.getString(it))
    }
    return ratingReasonsDisplayText
}


/**
 * The whole row is the touch target; clip comes before clickable so the ripple follows the rounded
 * corners, and padding comes after it so the padded area also responds to taps.
 */
@Composable
fun AddPaymentMethodView(
    onClick: (() -> Unit)? = null
) {
    val translationManager = LocalTranslationManager.current

    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(CornerTokens.corner))
            .clickable{
                onClick?.invoke()
            }
            .fillMaxWidth()
            .padding(horizontal = Spacing.horizontal, vertical = Spacing.vertical),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = "Add Card Image"
            )

            Text(
                text = translationManager.getString("select_payment_method_title"),
                style = textStyleBody.copy(color = colorTextPrimary)
            )

        }

        // The trailing arrow icon is tinted with colorIconTint, unlike the untinted add image.
        Icon(
            painter = painterResource(id = R.drawable.ic_back_one),
            contentDescription = "Back Arrow",
            tint = colorIconTint
        )
    }

}

/**
 * Chooses the left-hand icon and label from paymentMethod.name; a null or unrecognised name leaves
 * the left side empty, while the "edit" link on the right is still shown.
 */
@Composable
fun EditPaymentMethodView(
    packageDetails: UserPackageResponse? = null,
    onClick: (() -> Unit) ? = null
) {
    val translationManager = LocalTranslationManager.current

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            when(packageDetails?.paymentMethod
                ?.name){
                "applepay" -> {
                    ShowPaymentMethod(R.drawable.ic_apple_pay,
                        translationManager.getString("apple_pay")
                    )
                }
                "wallet" -> {
                    ShowPaymentMethod(R.drawable.zalnevia_wallet,
                        translationManager.getString("jeenys_wallet")
                    )
                }
                "ccard" -> {
                    // findHyperPayCard is looked up twice with the same cardId; when it returns
                    // null the generic ic_card_alertly icon is shown with an empty label.
                    ShowPaymentMethod(findHyperPayCard(packageDetails?.paymentMethod?.cardId)
                        ?.brandIconResId ?:R.drawable.ic_card_alertly,
                        findHyperPayCard(packageDetails?.paymentMethod?.cardId)?.cardBrand ?: ""
                    )
                }
                else -> {}
            }

        }

        // Only this link is clickable here, whereas in AddPaymentMethodView the entire row is;
        // clip, clickable and padding follow the same order for the same ripple and touch-area
        // reasons.
        Text(
            text = translationManager.getString("edit"),
            modifier = Modifier
                .clip(RoundedCornerShape(CornerTokens.corner))
                .clickable{
                    onClick?.invoke()
                }
                .padding(Spacing.horizontal),
            style = textStyleLink.copy(fontSize = 15.sp)
        )


    }
}

/**
 * Every parameter is optional, so a null userPackage still renders a full screen, as the preview
 * below does.
 */
@Composable
fun ManageSubscriptionDetailScreen(
    currencySymbol: String? = null,
    userPackage: UserPackageResponse? = null,
    isNetworkConnected: Boolean = true,
    cancelClick: (() -> Unit) ?= null,
    onBackClick: (() -> Unit) ?= null,
    onEditClick: (() -> Unit) ?= null
) {
    val translationManager = LocalTranslationManager.current

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(0f)
            .paint(
                painter = painterResource(id = R.drawable.bg_subscription_details),
                contentScale = ContentScale.Crop
            )
    ) {
        // The list's constraints refer to both the back button and the cancel label, so all four
        // references are created together before any constrainAs uses them.
        val (cancelButtonRef, contentRef, networkBannerRef, backButtonRef) = createRefs()

        NetworkConnectionView(
            Modifier
                .constrainAs(networkBannerRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .statusBarsPadding(),
            isNetworkConnected
        )

        // The back button is anchored below the banner rather than the parent top, so it moves
        // down whenever the banner takes up space.
        BackButton(
            Modifier
                .constrainAs(backButtonRef) {
                    top.linkTo(networkBannerRef.bottom, Spacing.top)
                    start.linkTo(parent.start, Spacing.horizontal)
                }
                .offsetForNetworkBanner(isNetworkConnected)
        ) {
            onBackClick?.invoke()
        }

        // fillToConstraints makes the list exactly as tall as the gap between the back button and
        // 15.dp above the cancel label, so long content scrolls inside that gap instead of running
        // under the label.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .constrainAs(contentRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(backButtonRef.bottom)
                    bottom.linkTo(cancelButtonRef.top, 15.dp)
                    height = Dimension.fillToConstraints
                }
        ) {

            item {

                Column(
                    modifier = Modifier.padding(bottom = 10.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .padding(top = 30.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The remote painter is only created when iconUrl is non-null; with a null
                        // URL no image is drawn and the status view is the only child of the row.
                        val imageUrl = userPackage?.packages?.iconUrl
                        val painter = if (imageUrl == null) {
                            null
                        } else {
                            rememberRemoteImagePainter(
                                url = imageUrl,
                                placeholder = painterResource(id = R.drawable.ic_package_placeholder)
                            )
                        }
                        if (painter != null) {
                            Image(
                                painter = painter,
                                contentDescription = "Image",
                                alignment = Alignment.CenterStart,
                                contentScale = ContentScale.Fit
                            )
                        }
                        SubscriptionStatusView(
                            getStatusLabel(userPackage?.status, translationManager),
                            userPackage?.status
                        )
                    }

                    Text(
                        text = translationManager.getString("subscription_details"),
                        modifier = Modifier.padding(top = 30.dp),
                        style = textStyleTitle
                    )
                }

            }

            // Two rows are rendered, and each receives the same count of 2, its index, and freshly
            // built rating-reason and package-detail lists; both lists are rebuilt whenever an
            // item recomposes.
            items(count = 2) { it ->

                BenefitsOrPaymentInfoListView(
                    2,
                    it,
                    buildRatingReasons(translationManager),
                    buildPackageDetails(userPackage, currencySymbol)
                )

            }

            item {

                PaymentMethodSection(
                    packageDetails = userPackage,
                    onClick = onEditClick
                )

            }

            // Two section-sized spacers end the list, leaving empty space below the payment method
            // section at the end of scrolling.
            item { Spacer(modifier = Modifier.height(Spacing.section)) }

            item { Spacer(modifier = Modifier.height(Spacing.section)) }

        }

        // The label reads "subscribe_again" for "in_active" or "expired" and "cancel_subscription"
        // for any other status, including null. The colour check tests only "in_active", so
        // "expired" shows the subscribe-again text in colorError.
        val cancelText = if (userPackage?.status == "in_active" || userPackage?.status == "expired") {
            translationManager.getString("subscribe_again")
        } else {
            translationManager.getString("cancel_subscription")
        }

        // navigationBarsPadding keeps the label above the system navigation bar, and either label
        // wording triggers the same cancelClick.
        Text(
            text = cancelText,
            modifier = Modifier
                .navigationBarsPadding()
                .constrainAs(cancelButtonRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, Spacing.bottom)
                }
                .clip(RoundedCornerShape(CornerTokens.corner))
                .clickable {
                    cancelClick?.invoke()
                }
                .padding(Spacing.vertical),
            style = textStyleButton.copy(
                color = if (userPackage?.status == "in_active") colorPrimary else colorError
            )
        )
    }
}


/**
 * With a null package the preview shows the price entry with an empty period suffix, the
 * "cancel_subscription" label, no warning card, and an edit row with an empty left side.
 */
@Preview
@Composable
fun ManageSubscriptionDetailScreenPreview() {

    AppTheme {

        ManageSubscriptionDetailScreen(
            currencySymbol = null,
            userPackage = null,
            isNetworkConnected = true,
            cancelClick = {

            },
            onBackClick = {

            },
            onEditClick = {

            }
        )

    }
}

/**
 * Emits a title, an optional warning card, a spacer and then either the add or the edit view;
 * every clickable piece routes to the same onClick.
 */
@Composable
fun PaymentMethodSection(
    packageDetails: UserPackageResponse?,
    onClick: (() -> Unit)?
) {
    val translationManager = LocalTranslationManager.current

    Text(
        text = translationManager.getString("receipt_payment_method"),
        modifier = Modifier
            .padding(top = 24.dp),
        style = textStyleTitle
    )

    // A card payment without a saved card cannot be renewed
    val showError = packageDetails?.status == "in_active" ||
            (packageDetails?.paymentMethod?.name == "ccard" &&
                    findHyperPayCard(packageDetails?.paymentMethod?.cardId) == null)

    // For example, an "active" package paying by "ccard" whose card is not found gets the
    // no_card_error warning, while an "in_active" package gets tap_to_resubscribe even when its
    // card is found.
    if (showError) {
        SubscriptionRenewalCard(
            backgroundColor = colorWarning,
            title = translationManager.getString("unable_to_renew_title"),
            description = if (packageDetails?.status == "in_active") {
                translationManager.getString("tap_to_resubscribe")
            } else {
                translationManager.getString("no_card_error")
            },
            icon = R.drawable.ic_warning_card,
            iconForward = R.drawable.ic_cards,
            onClick = {
                onClick?.invoke()
            }
        )
    }

    Spacer(modifier = Modifier.height(Spacing.section))


    // This repeats the card-missing half of showError without the status check, so the add view
    // replaces the edit view exactly when a "ccard" method's card lookup returns null, whatever
    // the status.
    if (packageDetails?.paymentMethod
            ?.name == "ccard" &&
        findHyperPayCard(packageDetails?.paymentMethod?.cardId) == null
    ) {

        AddPaymentMethodView(
            onClick = {
                onClick?.invoke()
            }
        )

    } else {

        EditPaymentMethodView(
            packageDetails = packageDetails,
            onClick = {
                onClick?.invoke()
            }
        )

    }
}
