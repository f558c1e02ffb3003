/*
 * Fills a LazyListScope with, in order: an info section, rows built from descriptions and benefit
 * icons, a translated payment-info title, rows built from labels and subscription details, an
 * optional alert, and a bottom spacer. The response may be null and is passed straight to the
 * helpers that build each list.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.Dimens
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.common.AppTypography

internal class SubscriptionLazyContent(
    val response: UserPackageResponse?,
    val translationManager: TranslationManager,
    val subscriptionTitle: String,
    val onClick: () -> Unit
) : (LazyListScope) -> Unit{
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            // Subscription info section
            item {
                SubscriptionInfoSection(response, onClick)
            }

            // Benefits or payment info
            val (descriptionsAny, benefits) = getDescriptionsAndBenefits(
                response,
                translationManager
            )
            // The row count comes only from descriptionsAny, and each row receives both whole
            // lists plus its index.
            items(descriptionsAny.size) { index ->
                BenefitsOrPaymentInfoListView(
                    listCount = descriptionsAny.size,
                    index = index,
                    listAny = descriptionsAny,
                    iconsList = benefits
                )
            }

            // Payment info title
            item {
                Text(
                    translationManager.getTranslation("payment_info"),
                    modifier = Modifier.padding(top = 24.dp, bottom = 10.dp),
                    style = AppTypography.sectionTitleStyle()
                )
            }

            // Benefits or payment info section
            val benefitsOrPaymentInfoListAny = getBenefitLabels(
                response,
                translationManager
            )
            val benefitsOrPaymentInfoIconsList = getSubscriptionDetails(
                subscriptionTitle,
                response,
                translationManager
            )
            // The row count follows the labels list, and each row receives the labels, the details
            // and its index.
            items(benefitsOrPaymentInfoListAny.size) { index ->
                BenefitsOrPaymentSection(
                    response = response,
                    labelList = benefitsOrPaymentInfoListAny,
                    index = index,
                    iconsList = benefitsOrPaymentInfoIconsList,
                    onClick = onClick
                )
            }

            // Alert description
            if (response?.status2 == "cancelled" || (response?.paymentMethod2?.nameCopy == "ccard" && findHyperPayCard(
                    response?.paymentMethod2?.cardIdCopy
                ) == null)
            ) item {
                // The alert shows when the status is "cancelled", or when the method is "ccard"
                // and findHyperPayCard returns null for its card id; a null response matches
                // neither test.
                AlertDescriptionView(response?.status2)
            }
            // Footer spacer
            item {
                // Vertical padding pads the top and bottom of an empty Spacer, so it adds twice
                // Dimens.bottomMargin of height.
                Spacer(modifier = Modifier.padding(vertical = Dimens.bottomMargin))
            }
        }
    }
}
