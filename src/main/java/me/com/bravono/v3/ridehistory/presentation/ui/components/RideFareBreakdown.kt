/*
 * Renders the fare and outcome section of one ride's history details, choosing its content from
 * the ride status, compared without regard to case. A FINISHED ride shows the first dropdown
 * summary with rating categories, the reversed-amount notice, the driver bar with a rate-driver
 * prompt, and a receipt link when one exists. A CANCELED ride shows the reversed-amount notice and
 * a cancellation-charges card. A null response or any other status renders nothing.
 * ReversedAmountInfo is shared by both branches.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.models.RideHistory
import me.com.bravono.onboarding.utlis.formatText
import me.com.bravono.utils.Utils
import me.com.bravono.utils.extensions.formatToDecimal
import me.com.bravono.utils.hexToColor
import me.com.bravono.v3.postacceptance.data.models.BookingDetails
import me.com.bravono.v3.postacceptance.data.models.DriverDetails
import me.com.bravono.v3.postacceptance.presentation.ui.components.PostAcceptanceManageBookingCard
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.synetra.components.ZalneviaTextWithBorder
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.PreferenceIcons
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme

/**
 * Shows a bordered notice only when the response has transaction data with a non-null
 * reversedCurrency. It picks the "initial_hold_amount" template, filled with amount and
 * finalAmount, when finalAmount exists; otherwise it uses "zalnevia_has_reversed_amount" with
 * amount alone. For example, amount 12.5 and finalAmount 10 in EUR give the arguments
 * amount.formatToDecimal(2) + " EUR" and 10.formatToDecimal(2) + " EUR".
 */
@Composable
fun ReversedAmountInfo(
    rideHistoryDetails: RideHistoryResponse
) {
    val translation = LocalTranslationManager.current
    val transactionData = rideHistoryDetails.transactionData
    transactionData?.let { history ->
        val reversedCurrency = history.reversedCurrency
        val currency = history.currency
        // reversedCurrency only decides whether the notice appears, while every amount in the text
        // is labelled with currency.
        if (reversedCurrency != null) {
            ZalneviaTextWithBorder(
                text = history.finalAmount?.let {
                    formatText(
                        translation.translate("initial_hold_amount"),
                        "${history.amount?.formatToDecimal(2)} $currency",
                        "${it.formatToDecimal(2)} $currency"
                    )
                } ?: run {
                    formatText(
                        translation.translate("zalnevia_has_reversed_amount"),
                        "${
                            history.amount?.formatToDecimal(2)
                        } $currency"
                    )
                },
                modifier = Modifier.padding(bottom = Spacing.textBottom),
                iconId = R.drawable.ic_toast_cancellation,
            )
        }
    }
}

@Composable
fun RideFareBreakdown(
    modifier: Modifier = Modifier,
    response: RideHistoryResponse?,
    rating: PostAcceptanceUserRate?,
    onRideHistoryAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String
) {
    // Each list is built from a new RideHistory wrapping the response, and stays null when the
    // response is null.
    val dropdownOptions = response?.let {
        getDropDownListItems(RideHistory(it), rideHistoryText)
    }
    val rideRatingList = response?.let {
        getRideRate(RideHistory(it), rideHistoryText)
    }

    // Read during composition because the receipt click handler runs later, outside composition,
    // where LocalContext.current cannot be read.
    val context = LocalContext.current
    when {
        // Journey Completed
        response?.status?.equals(
            "FINISHED",
            ignoreCase = true
        ) == true -> {
            // Only the first dropdown item is drawn, and it starts collapsed. rideRatingList is
            // passed as its categories even if it is null.
            if (dropdownOptions != null) {
                if (dropdownOptions.isNotEmpty()){
                    dropdownOptions.firstOrNull()?.let {
                        ZalneviaDropdown(
                            modifier = Modifier.fillMaxWidth(),
                            dropDownIconId = it.iconId,
                            title = it.title,
                            subtitle = it.subtitle,
                            category = rideRatingList,
                            expanded = false
                        )
                    }
                }
            }

            // This spacer and the later 16-unit spacers reuse the caller's modifier, so anything
            // the caller set on it is applied to each of them.
            Spacer(
                modifier = modifier.height(AppDimens.vSpacer16),
            )
            ReversedAmountInfo(response)

            // A thin full-width divider drawn in the neutral3 theme colour.
            Spacer(
                Modifier.fillMaxWidth()
                    .height(AppDimens.vDivider08)
                    .background(LocalExtendedColorsScheme.current.neutral3)
            )
            Spacer(
                modifier = modifier.height(AppDimens.vSpacer16),
            )

            // Missing driver fields become empty strings. carId joins prefix and number with no
            // separator, so "AB" and "1234" give "AB1234". A rate of 4.5 shows carRating "4.5" and
            // sets the prompt flag false. A null or zero rating gives carRating "" and sets the
            // flag true.
            DriverDetailsTopBarV2(
                driverDetails = DriverDetails(
                    driverName = response.driver?.name ?: "",

                    // Car
                    carModel = response.driver?.vehicle?.model ?: "",
                    carRating = if ((rating?.rate ?: 0f) >= 0) rating?.rate?.toString() ?: "" else "",
                    carId = (response.driver?.vehicle?.platePrefix ?: "") +
                            (response.driver?.vehicle?.plateNumber ?: ""),
                    carColor = hexToColor(response.driver?.vehicle?.color ?: ""),

                    // Driver
                    driverPhone = response.driver?.phone ?: ""
                ),
                rateDriver = Pair(
                        (rating?.rate ?: 0f) <= 0,
                        buildAnnotatedString{
                            // Styles the rate-driver label purple at weight 500.
                            withStyle(SpanStyle(
                                color = Color(0xFF8035BB),
                                fontWeight = FontWeight(500)
                            )){
                                append(rideHistoryText("rate_driver"))
                            }
                        }
                ),
            ) {
                // Ask for a rating when none has been given yet
                if ((rating?.rate ?: 0f) <= 0){
                    // Uses the same test as the prompt flag, so the click only emits the action
                    // when no positive rating exists. A rated ride's bar click does nothing.
                    onRideHistoryAction(RideHistoryIntent.OnShowPostAcceptanceRideActions)
                }
            }

            Spacer(
                modifier = modifier.height(AppDimens.vSpacer16),
            )

            Spacer(
                modifier = Modifier.fillMaxWidth()
                    .height(AppDimens.vDivider08)
                    .background(LocalExtendedColorsScheme.current.neutral3)
            )

            // The receipt card appears only when receiptUrl is non-null and not blank. Tapping it
            // opens the URL with the context captured above.
            response.receiptUrl?.let { receiptUrl ->
                if (receiptUrl.isNotBlank()){
                Spacer(
                    modifier = modifier.height(AppDimens.vSpacer16),
                )
                PostAcceptanceManageBookingCard(
                    modifier = Modifier.noRippleClickable {
                        Utils.openUrl(receiptUrl, context)
                                                     },
                    bookingDetails =
                        BookingDetails(
                            rideHistoryText("download_receipt"),
                            icon = PreferenceIcons.share
                        ),
                )
            }
        }
    }
        // Journey Canceled
        response?.status?.equals(
            "CANCELED",
            ignoreCase = true
        ) == true -> {
            // The cancelled branch shows the same reversed-amount notice, with no dropdown, driver
            // bar or dividers.
            ReversedAmountInfo(response)

             // The charge figure comes from getRideCancellationRate(response) and is shown in the
             // card's mins slot.
             PostAcceptanceManageBookingCard(
                                bookingDetails = BookingDetails(
                                    reason = rideHistoryText("cancellation_charges"),
                                    mins = getRideCancellationRate(response),
                                    icon = R.drawable.ic_cancellation
                                ),
                            )
        }
    }
}

@Composable
@Preview
private fun RideFareBreakdownPreview() {
    // The theme wraps no content, so this preview draws nothing.
    ZalneviaPassengerTheme {

    }
}
