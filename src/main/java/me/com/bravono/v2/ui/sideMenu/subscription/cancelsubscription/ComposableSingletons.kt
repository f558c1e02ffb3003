/*
 * Holds shared composable lambdas in one object, so every caller gets the same spacer, divider and
 * preview instances. The list items are typed as LazyItemContent. The preview builds sample
 * payments, offer keys, included items and FAQs, nests them in a Packages value, and wraps that in
 * a UserPackageResponse. It then hands that response and a currency code to
 * ManageSubscriptionDetailScreen.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription

import compose.LazyItemContent
import me.com.synetra.theme.common.AppColors
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.infrastructure.network.response.config.Faqs
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.Payments
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse

/**
 * Marked internal, so these lambdas are visible only inside this module.
 */
internal object ComposableSingletons {
    /**
     * The gap height comes from the theme's spacing token rather than a fixed dp, so it changes
     * with DimensionTokens.
     */
    val spacerItem: LazyItemContent = {
        Spacer(modifier = Modifier.height(DimensionTokens.spacing()))
    }
    /**
     * The 1dp line has 14dp of padding above and below, so each divider item takes 14 + 1 + 14 =
     * 29dp of height.
     */
    val dividerItem: LazyItemContent = {
        Divider(
            modifier = Modifier.padding(vertical = 14.dp),
            color = AppColors.dividerColor(),
            thickness = 1.dp,
        )
    }
    /**
     * sampleDate1 and sampleDate2 are equal, so the start and activation dates match, and
     * sampleDate3 is later and used as end_date. subscription_id is null, so the screen must
     * render a package with no subscription id. remaining_amount (15.50) is below payable_amount
     * (50.0), so both values appear as separate non-zero figures.
     */
    val previewSubscriptionDetail: @Composable () -> Unit = {
        // Create sample data for all parameters
        val sampleDate1 = 1678886400L
        val sampleDate2 = 1678886400L
        val sampleDate3 = 1681478400L

        val samplePayments = arrayListOf(
            Payments(
                status = "success",
                createdAt = "2023-03-14T12:00:00Z",
                amount = 9.99f,
                id = "txn_789",
            )
        )

        val samplePackages = arrayListOf(
            "offer_3_key",
            "offer_4_key",
        )

        val sampleIncluded = arrayListOf(
            "20% off premium rides",
            "Dedicated support",
        )

        val sampleFaqs = arrayListOf(
            Faqs(
                question = "faq_2_question",
                answer = "faq_2_answer",
                question_data = "What are the benefits of Premium?",
                answer_data = "Premium offers higher discounts, priority booking, and more."
            )
        )

        val samplePackageInfo = Packages(
            name = "Premium Package",
            name_key = "package_name_premium",
            description = "Enjoy luxury rides at a lower cost!",
            headline = "Upgrade to Premium",
            headline_key = "package_headline_premium",
            subline = "Experience the best",
            subline_key = "package_description_premium",
            description_data = "Unlock premium benefits and travel in style.",
            icon = "https://example.com/premium_package_icon.png",
            icon_usages = "premium",
            price = 19.99f,
            validity = 14,
            offer_keys = samplePackages,
            included_data = sampleIncluded,
            area_code = "your_area_code",
            status = "active",
            faqs = sampleFaqs,
            id = "package_456",
        )

        val sampleUserPackage = UserPackageResponse(
            id = "user_package_123",
            start_date = sampleDate1,
            activation_date = sampleDate2,
            end_date = sampleDate3,
            subscription_id = null,
            status = "active",
            payable_amount = 50.0f,
            remaining_amount = 15.50f,
            payments = samplePayments,
            `package` = samplePackageInfo
        )

        val sampleCurrency = "SAR"

        ManageSubscriptionDetailScreen(
            currency = sampleCurrency,
            userPackage = sampleUserPackage,
        )
    }
}
