/*
 * Supplies composable lambdas for lazy-list item slots on the ride history screen. Each lambda
 * delegates to the Content function of a private object: a spacer sized by the system bar insets,
 * a centered loading indicator, or a translated server-error message. A separate preview lambda
 * builds sample partner, payment-method and tenant data. It wraps them in a RideHistoryState and
 * renders RideHistoryScreen with that state.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.bravono.tenants.common.data.model.Partner
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.common.data.model.TenantPaymentMethod
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryState
import me.com.synetra.components.ZalneviaText
import me.com.synetra.providers.LocalTranslations

/**
 * Each property is initialized once, when the object is first accessed, so every read of a
 * property returns the same lambda instance.
 */
object RideHistoryScreenSingletons {
    /**
     * The two spacer lambdas render identical content and differ only in which object they
     * delegate to.
     */
    val insetsSpacerLambda1: @Composable LazyItemScope.() -> Unit = { with(InsetsSpacerItem1) { Content() } }
    val insetsSpacerLambda2: @Composable LazyItemScope.() -> Unit = { with(InsetsSpacerItem2) { Content() } }
    val progressIndicatorLambda: @Composable LazyItemScope.() -> Unit = { with(ProgressIndicatorItem) { Content() } }
    /**
     * The message text is looked up from the current translations each time the item composes.
     */
    val errorTextLambda: @Composable LazyItemScope.() -> Unit = { with(ErrorTextItem) { Content() } }
    /**
     * This lambda has no LazyItemScope receiver, so it can be invoked directly rather than as a
     * list item.
     */
    val previewLambda: @Composable () -> Unit = { PreviewContent.Content() }
}

// Spacer item padded by the system bar insets
private object InsetsSpacerItem1 {
    @Composable
    fun LazyItemScope.Content() {
        // The spacer has no explicit size, so its dimensions come only from the system bar inset
        // padding.
        Spacer(Modifier.systemBarsPadding())
    }
}

/**
 * Same content as InsetsSpacerItem1; the lambdas read the two objects separately.
 */
private object InsetsSpacerItem2 {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.systemBarsPadding())
    }
}

// Progress indicator
private object ProgressIndicatorItem {
    @Composable
    fun LazyItemScope.Content() {
        // Filling the width and centering the content keeps the indicator horizontally centered in
        // the list row instead of at its start edge.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The indicator size comes from the shared dimension token rather than a local value.
            CircularProgressIndicator(
                modifier = Modifier.size(ComponentDimensionTokens.ProgressLoadingSize),
            )
        }
    }
}

// Error text
private object ErrorTextItem {
    @Composable
    fun LazyItemScope.Content() {
        // The message is read from LocalTranslations.current, so it needs a composition that
        // provides that local.
        ZalneviaText(LocalTranslations.current.getString("generic_server_error"))
    }
}

private object PreviewContent {
    /**
     * rememberNavController is itself composable, so the controller is created inside this
     * function rather than in the object body.
     */
    @Composable
    fun Content() {
        // Create sample data for preview
        val samplePartner =
            Partner(
                id = 101,
                label_en = "Test Partner EN",
                label_ar = "شريك الاختبار",
                category = "Logistics",
                category_ar = "Web",
                icon = "https://example.com/partner_icon.png",
                url = "https://partner.example.com",
                is_direct_acquisition = true,
                discount_amount = 10.5,
                discount_type = "percentage",
            )

        // The two methods carry distinct ids, 201 and 202, and set only id and English label.
        val samplePaymentMethods =
            listOf(
                TenantPaymentMethod(
                    id = 201,
                    label_en = "Credit Card",
                ),
                TenantPaymentMethod(
                    id = 202,
                    label_en = "Cash",
                ),
            )

        // The same tenant instance is later repeated five times in the state's tenants list, so
        // all five entries carry identical data. The state built from it is not loading and has
        // null rides and null error, which gives the screen a tenant list and no ride data to
        // render.
        val sampleTenant =
            Tenant(
                id = 1,
                label_en = "Test Tenant EN",
                label_ar = "تست تيننت",
                category = "Food",
                category_ar = "API",
                icon_en = "https://example.com/icon_en.png",
                icon_ar = "https://example.com/icon_ar.png",
                url = "https://tenant.example.com/web",
                api_url = "https://tenant.example.com/api",
                auth_url = "https://tenant.example.com/api/auth",
                place_order_url = "https://tenant.example.com/api/booking",
                manage_orders_url = "https://tenant.example.com/manage-orders",
                payment_trigger_api_url = "https://tenant.example.com/payment-trigger",
                is_popular_in_region = true,
                disabled = false,
                auth_type = "header",
                auth_header = "Authorization",
                is_transaction_fees_refundable = true,
                mapped_partner = samplePartner,
                paymentMethods = samplePaymentMethods,
            )

        // Create RideHistoryState with sample data
        val rideHistoryState =
            RideHistoryState(
                isRideHistoryLoading = false,
                isInitialLoad = true,
                loaderItem = Pair(false, null),
                columnHeight = 0,
                ridesError = null,
                rides = null,
                tenants = listOf(sampleTenant, sampleTenant, sampleTenant, sampleTenant, sampleTenant),
                inserted = false,
            )

        // Create a mock navController for preview purposes
        val mockNavController = rememberNavController()

        // Call the actual RideHistoryScreen
        RideHistoryScreen(
            navController = mockNavController,
            rideHistoryState = rideHistoryState,
            onHandleIntent = { /* No-op for preview */ },
            getRideHistoryLabel = { tenantName -> "Ride History" },
        )
    }
}
