/*
 * Top-level composable lambdas that each call one service-selection component with fixed text, so
 * the pieces can be drawn without live ride data. Each value has the type @Composable () -> Unit,
 * so it can only be invoked from inside composition.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.runtime.Composable
import me.com.bravono.R

val primeCustomerLambda: @Composable () -> Unit = {
    serviceInfo(
        title = "Prime Customer",
        description = "A Reliable and Convenient Ride",
        cashback = "25 SAR Cashback"
    )
}

val cashbackLabelLambda: @Composable () -> Unit = {
    subscriptionBadge(
        description = "25 SAR Cashback"
    )
}

/**
 * Prices and arrival time are passed as preformatted strings that already include currency and
 * unit.
 */
val fareRangeLambda: @Composable () -> Unit = {
    priceAndEta(
        minPrice = "3.5 JOD",
        maxPrice = "4.0 JOD",
        arrivalTime = "5 min"
    )
}

val fareRangeAltLambda: @Composable () -> Unit = {
    priceAndEta(
        minPrice = "3.5 JOD",
        maxPrice = "4.0 JOD",
        arrivalTime = "5 min"
    )
}

/**
 * Draws one selected, available Economy item marked as the last in its list, using the default
 * filter span.
 */
val serviceItemLambda: @Composable () -> Unit = {
    serviceItem(
        model = ServiceFilterUiModel(
            span = createDefaultFilter(),
            name = "Economy",
            description = "Affordable everyday rides",
            iconRes = R.drawable.ic_car_add,
            minFare = "15 SAR",
            maxFare = "20 SAR",
            estimatedEta = "5 min",
            rewardPrice = "Free ride after 10 trips",
            isServiceAvailable = true,
            isThereProblem = false,
            isLastItem = true,
            isSelected = true,
            selectedCurrencyMultiplier = 1.0F,
            unavailableMessage = "Service not available"
        )
    )
}
