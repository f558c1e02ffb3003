/*
 * Composables that draw the fare and payment part of a ride details screen from a
 * RideHistoryResponse. RideFareBreakdown branches on the ride state. A finished ride gets a
 * payment dropdown with receipt lines, any hold or reversal notice, a driver row with a rate hint,
 * and an invoice download row. A canceled ride gets the notice and a cancellation charge row.
 * ReversedAmountInfo turns the authorized and captured transaction amounts into a translated
 * bordered notice. requestRateDriver sends the rate intent only while no positive rating is
 * stored.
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
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.models.RideHistory
import me.com.bravono.onboarding.utlis.fillPlaceholders
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.utils.extensions.roundTo
import me.com.bravono.utils.parseHexColorOrNull
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.presentation.ui.components.BookingDetailItem as BookingDetailRow
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.synetra.components.ZalneviaTextWithBorder
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Draws the notice only when transaction data carries an authorized status. If nothing is
 * captured, the authorized amount is reported as reversed; otherwise both amounts fill the initial
 * hold message.
 */
@Composable
fun ReversedAmountInfo(
    rideHistoryDetails: RideHistoryResponse,
) {
    val translationManager = LocalTranslations.current
    val transactionData = rideHistoryDetails.transactionData
    // Missing transaction data or a null status renders nothing at all.
    transactionData?.authorizedTransactionStatus?.let { status ->
        val currencySuffix = transactionData.authorizedTransactionCurrency?.let { currencyCode ->
            currencyCode
        } ?: ""

        val mergedModifier = Modifier
            .padding(bottom = DimensionTokens.bottomSpacing)

        // The choice of message depends only on whether a captured amount exists, not on the
        // status value itself.
        val formattedStatus = if (transactionData.capturedTransactionAmount == null) {
            val message = translationManager.getTranslation("zalnevia_has_reversed_amount")
            // A null authorized amount leaves the filled value as just a space followed by the
            // currency code.
            val amount = transactionData.authorizedTransactionAmount?.roundTo(2) ?: ""
            fillPlaceholders(
                message,
                "$amount $currencySuffix"
            )
        } else {
            val message = translationManager.getTranslation("initial_hold_amount")
            fillPlaceholders(
                message,
                "${transactionData.authorizedTransactionAmount?.roundTo(2) ?: ""} $currencySuffix",
                "${transactionData.capturedTransactionAmount?.roundTo(2) ?: ""} $currencySuffix"
            )
        }
        ZalneviaTextWithBorder(
            modifier = mergedModifier,
            text = formattedStatus,
            drawableRes = R.drawable.ic_status_border
        )
    }
}
@Composable
fun RideFareBreakdown(
    modifier: Modifier = Modifier,
    rideHistoryDetails: RideHistoryResponse?,
    uiState: RideHistoryState?,
    onRideHistoryAction: (RideHistoryIntent) -> Unit,
    rideHistoryText: (String) -> String
) {

    // Both lists are rebuilt from a new RideHistory wrapper on every recomposition, and both are
    // null when no details are given.
    val paymentItems = rideHistoryDetails?.let {
        buildPaymentItems(
            ride = RideHistory(it),
            text = rideHistoryText
        )
    }
    val receiptItems =
        rideHistoryDetails?.let { buildReceiptLines(RideHistory(it), rideHistoryText) }

    val ctx = LocalContext.current

    when {
        // State matching ignores case; null details or any state other than FINISHED or CANCELED
        // fall through to the empty branch.
        rideHistoryDetails != null && rideHistoryDetails.state?.equals("FINISHED", ignoreCase = true) == true -> {
            // The dropdown needs at least one payment item, but the receipt lines passed to it may
            // still be null.
            if (!paymentItems.isNullOrEmpty()) {
                // Assuming only the first payment item to display dropdown summary
                val firstPayment = paymentItems.firstOrNull()
                firstPayment?.let {
                    DropdownWithIconAndTexts(
                        modifier = Modifier
                            .fillMaxWidth(),
                        iconRes = it.icon,
                        points = it.belnefen,
                        title = it.name,
                        subtitle = it.value,
                        items = receiptItems,
                        initiallyExpanded = false
                    )
                }
            }
            // These spacers extend the caller's modifier, so anything passed in is applied to each
            // of them, while the divider spacers start from a plain Modifier.
            Spacer(modifier = modifier.height(ComponentDimensionTokens.spacerHeight))
            ReversedAmountInfo(rideHistoryDetails = rideHistoryDetails)
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ComponentDimensionTokens.dividerThickness)
                    .background(LocalColorScheme.current.dividerColor)
            )
            Spacer(modifier = modifier.height(ComponentDimensionTokens.spacerHeight))

            val firstName = rideHistoryDetails.acceptedBy?.name ?: ""
            val plateNumber = rideHistoryDetails?.acceptedBy?.vehicle?.licensePlate ?: ""
            // A null rating counts as 0 here but still shows as empty text; a rating of 4 shows as
            // "4", and a negative rating shows as empty.
            val userRating = if ((uiState?.rideRating ?: 0) >= 0) {
                uiState?.rideRating?.toString() ?: ""
            } else {
                ""
            }
            val carName =
                rideHistoryDetails?.acceptedBy?.vehicle?.model
                    ?: ""
            val color = ""
            val image = rideHistoryDetails.acceptedBy?.photo ?: ""
            val driverDetail = me.com.bravono.v3.postacceptance.data.models.DriverDetail(
                name = firstName,
                numberPlate = plateNumber,
                rating = userRating,
                carName = carName,
                carColor = parseHexColorOrNull(hex = color),
                image = image
            )

            // Rating is offered while the stored rating is null, zero or negative. This is the
            // same test requestRateDriver uses, so the hint and the click agree.
            val canRate = (uiState?.rideRating ?: 0) <= 0
            val formattedText = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF8035BB),
                        fontWeight = FontWeight(500)
                    )
                ) {
                    append(rideHistoryText("rate_driver"))
                }
            }
            // The pair tells the top bar whether rating is possible and gives it the rate_driver
            // label in purple at medium weight.
            val pair = Pair(canRate, formattedText)
            DriverDetailsTopBarV2(
                driverDetail = driverDetail,
                hint = pair,
                onClick = { requestRateDriver(uiState, onRideHistoryAction) }
            )

            Spacer(modifier = modifier.height(ComponentDimensionTokens.spacerHeight))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ComponentDimensionTokens.dividerThickness)
                    .background(LocalColorScheme.current.dividerColor)
            )

            // The download row appears only for a non-null, non-blank URL, and tapping it opens
            // the URL straight away without a time check.
            rideHistoryDetails.invoiceDownloadUrl?.let { url ->
                if (url.isNotBlank()) {
                    Spacer(modifier = modifier.height(ComponentDimensionTokens.spacerHeight))
                    BookingDetailRow(
                        modifier = Modifier.noRippleClickable(
                            onClick = {
                                Utils.openInvoiceUrl(url, ctx)
                            }
                        ),
                        state = BookingDetailItem(
                            leadingText = rideHistoryText("download_receipt"),
                            leadingIcon = ColorRoleIndices.receiptIcon,
                        )
                    )
                }
            }
        }

        // A canceled ride shows the hold notice above a row whose trailing text comes from
        // formatFare on the same response.
        rideHistoryDetails != null && rideHistoryDetails.state?.equals("CANCELED", ignoreCase = true) == true -> {
            ReversedAmountInfo(rideHistoryDetails = rideHistoryDetails)
            // Show cancellation charges
            BookingDetailRow(
                state = BookingDetailItem(
                    leadingText = rideHistoryText("cancellation_charges"),
                    trailingText = formatFare(rideHistoryDetails),
                    leadingIcon = me.com.bravono.R.drawable.ic_arrow_left,
                )
            )
        }

        else -> {
            // Optionally show nothing or other states
        }

    }
}

/**
 * Sends OnRateDriverClicked only when no positive rating is stored; with a rating of 3, for
 * example, the click does nothing.
 */
private fun requestRateDriver(
    uiState: RideHistoryState?,
    onRideHistoryAction: (RideHistoryIntent) -> Unit
) {
    if ((uiState?.rideRating ?: 0) <= 0) {
        onRideHistoryAction(RideHistoryIntent.OnRateDriverClicked)
    }
}

@Composable
private fun RideFareBreakdownPreview() {
    AppTheme {

    }
}
