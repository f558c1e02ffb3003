/*
 * Turns ride history responses and domain rides into the values the ride history UI shows: status
 * checks, dates, fares, receipt rows, payment rows and a status color with its label. The builders
 * take a `text` function that maps a string key to display text, so they never look up resources
 * themselves. Amounts go through formatValue, which depends on the FareFormatter singleton.
 * buildPaymentItems picks a single payment branch and may hand off to buildWalletItems or
 * buildPaymentOptions. The functions keep no state of their own, but several read the AreaManager
 * or FareFormatter singletons.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.ui.graphics.Color

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.com.bravono.onboarding.utlis.formatText

import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.models.RideHistory
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.extensions.roundTo
import me.com.bravono.v2.common.utils.DateHelper
import me.zalnevia.utilitysdk.util.CurrencyFormatter

/**
 * Matches the whole string exactly and is case-sensitive, so a null or unlisted state gives false.
 */
fun isFinishedStatus(state: String?) = listOf(
    "FINISHED",
    "REFISHING_RIDE",
    "CANCELED",
    "NO_DRIVERS_FOUND",
    "EXPIRED",
    "AUCTION"
).contains(state)

fun isActiveStatus(state: String?) = listOf(
    "WAITING_DRIVERS",
    "ACCEPTED_BY_DRIVER",
    "PICKUP_PASSENGER",
    "IN_RIDE",
    "PENDING_PAYMENT"
).contains(state)

/**
 * Checks the ride state passed in, while isScheduledOrCancelled reads schedulingState from a
 * response.
 */
fun isScheduledStatus(state: String? = null) = state in listOf(
    "SCHEDULED",
    "DELAYED_ASSIGNED"
)

/**
 * A null response makes the left side null, which is not in the list, so the result is false.
 */
fun isScheduledOrCancelled(response: RideHistoryResponse? = null) = response?.schedulingState in listOf(
    "SCHEDULED",
    "DELAYED_ASSIGNED",
    "CANCELLED"
)

/**
 * Scheduled or cancelled scheduling uses pickupTime and everything else uses createdAt. The pair
 * is whatever DateHelper.splitDateAndTime returns for that value.
 */
fun getPickupAddress(response: RideHistoryResponse?): Pair<String?, String?> {
    val date = if (isScheduledOrCancelled(response))
        response?.pickupTime
    else
        response?.createdAt

    return DateHelper.splitDateAndTime(date)
}

/**
 * The currency symbol comes from the payment when present, otherwise from the current area.
 */
fun formatFare(response: RideHistoryResponse?): String {

    // Cancelled rides show the fine instead of the amount due
    val textToShow = if (response == null) {
        null
    } else if (response.state?.contains("CANCELED", true) == true) {
        CurrencyFormatter.format(
            response.currentRideFine,
            response.payment?.currencySymbol ?: AreaManager.getInstance()?.currentArea?.currencySymbol
        )
    } else
        CurrencyFormatter.format(
            response.payment?.amountDue?.toFloat(),
            response.payment?.currencySymbol ?: AreaManager.getInstance()?.currentArea?.currencySymbol
        )
    // A null response, or a null from CurrencyFormatter, still passes through formatText as an
    // empty string.
    return formatText(textToShow ?: "")
}


/**
 * Expects an ISO-style timestamp with milliseconds and a zone suffix and returns the full month
 * name and year in the device locale. Null, blank or unparsable input gives "".
 */
fun formatMonthYear(dateString: String?): String {
    return dateString?.let {
        if (it.isNotBlank()) {
            try {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault())
                val date = formatter.parse(it)
                val formatterDate = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                formatterDate.format(date!!)
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    } ?: "" // Handle case when dateString is null or blank
}

/**
 * Expects a space-separated timestamp with no zone. Unlike formatMonthYear, a parse failure
 * returns the input unchanged, and only null or blank input gives "".
 */
fun formatMonthYearSafe(dateString: String?): String {
    if(dateString.isNullOrBlank()) return ""
    return runCatching {
        val formatter = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateString)
        // If parse yields null, the current month and year are shown.
        formatter.format(date ?: Date())
    }
        .getOrNull() ?: dateString
}


/**
 * Returns null when the FareFormatter singleton or its result is null, so callers fall back to ""
 * with orEmpty.
 */
private fun formatValue(value: Double, currency: String): String? =
    FareFormatter.getInstance()?.formatWithLabel(value, currency)?.let {
        formatText(it)
    }


/**
 * Builds label and value rows in a fixed order, starting with the subtotal and ending with the
 * total. Both of these rows are always added even when their values are empty. The rows in between
 * appear only when their amounts are present and positive.
 */
fun buildReceiptLines(
    ride: RideHistory?,
    text: (String) -> String
): List<Pair<String, String>> {
    val payment = ride?.payment
    val receipt = ride?.rideReceipt
    val sign = payment?.currencySymbol ?: ""
    val list = mutableListOf<Pair<String, String>>()

    list += text(if (ride?.isOrder == true) "order_subtotal" else "ride_subtotal") to
            (receipt?.subtotal?.let { formatValue(it.toDouble(), sign).orEmpty() }.orEmpty())

    // Added only when the payment has a promotion and the receipt has a discount. The discount is
    // negated, so 5 shows as minus 5.
    payment?.promotion?.let { promo ->
        val discount = receipt?.promotionDiscount?: return@let
        formatValue(-discount.toDouble(), sign)?.let { list += "${text("promo_code_title")} (${promo.code})" to it }
    }

    receipt?.cancellationFee?.takeIf { it > 0 }?.let { fee ->
        val cancellationFee = fee.toDouble()
        list += text("cancellation") to (formatValue(cancellationFee, sign).orEmpty())
    }
    // The outstanding balance is negated as well, so it reads as a deduction.
    if (payment != null && payment.outstandingBalance > 0.0){
        list += text("outstanding_balance") to (formatValue(-payment.outstandingBalance, sign).orEmpty())
    }

   // Gated on the receipt surcharge being positive, but the value shown is the payment's
   // amountSurcharge.
   receipt?.surcharge?.takeIf { it > 0 }?.let { surcharge ->
        payment?.amountSurcharge?.let {
            list += text("surcharge") to (formatValue(payment.amountSurcharge, sign).orEmpty())
        }
    }

    receipt?.rideFare?.takeIf { it > 0 }?.let { ride ->
        list += text("ride_hailing") to (formatValue(ride.toDouble(), sign).orEmpty())
    }
    receipt?.waitingCharges?.takeIf { it > 0 }?.let { ride ->
        list += text("waiting_charges") to (formatValue(ride.toDouble(), sign).orEmpty())
    }

    receipt?.vat?.takeIf { it > 0 }?.let { ride ->
        list += text("vat") to (formatValue(ride.toDouble(), sign)?.orEmpty()?:"")
    }

    if (payment != null && payment.extraValue > 0.0) {
        list += text("extra_charges") to (formatValue(payment.extraValue, sign).orEmpty())
    }
    // The total comes from payment.amountDue and is an empty string when that is null.
    val formattedTotal = payment?.amountDue?.let {
        formatValue(it, sign)
    }?:""
    list += text("total_value") to formattedTotal


    return list
}

/**
 * Makes one item per captured transaction, valued at amount plus VAT. For example, 20.0 plus 3.0
 * shows 23.0, and a null part counts as 0.0.
 */
fun buildPaymentOptions(
    ride: RideHistory?,
    text: (String) -> String
): List<PaymentItem> {

    val list = mutableListOf<PaymentItem>()

    ride?.payment?.capturedTransactions?.forEach { transaction ->
        val currency = ride.payment?.currencySymbol ?: ""
        val amount =( transaction?.amount ?: 0.0) + (transaction?.vat ?: 0.0)
        val formattedAmount = formatValue(amount, currency).orEmpty()

        // Matching ignores case, and "mastercard" also maps to MASTER. A null or unknown flag
        // falls back to CASH.
        val paymentOption = when (ride.payment?.cardFlag?.lowercase()) {
            PaymentOption.CCARD.name.lowercase() -> PaymentOption.CCARD
            PaymentOption.WALLET.name.lowercase() -> PaymentOption.WALLET
            PaymentOption.MASTER.name.lowercase() -> PaymentOption.MASTER
            "MASTERCARD".lowercase() -> PaymentOption.MASTER
            PaymentOption.VISA.name.lowercase() -> PaymentOption.VISA
            PaymentOption.MADA.name.lowercase() -> PaymentOption.MADA
            PaymentOption.TABBY.name.lowercase() -> PaymentOption.TABBY
            PaymentOption.APPLEPAY.name.lowercase() -> PaymentOption.APPLEPAY
            else -> PaymentOption.CASH
        }

        val icon = when (paymentOption) {
            PaymentOption.MASTER -> R.drawable.master_card
            PaymentOption.VISA -> R.drawable.visa_card
            PaymentOption.CCARD -> R.drawable.ic_credit_card_black_24dp
            PaymentOption.WALLET -> R.drawable.wallet_wallet
            PaymentOption.CASH -> R.drawable.ic_money
            PaymentOption.TABBY -> R.drawable.ic_tabby
            PaymentOption.MADA -> R.drawable.ic_mada_icon
            PaymentOption.APPLEPAY -> R.drawable.ic_credit_card_black_24dp
        }
        // Transactions whose formatted amount is empty are skipped, which includes every
        // transaction when FareFormatter is unavailable.
        if(formattedAmount.isNotEmpty())
        list.add(
            PaymentItem(
                paymentOption = paymentOption,
                icon = icon,
                name = text(paymentOption.name.lowercase()),
                value = formattedAmount,
                belnefen = ride.belnefen
            )
        )
    }
    return list
}


/**
 * Always adds a wallet row. A cash row follows only when the wallet amount and amountDue differ
 * after rounding to two places. For example, wallet 10.0 and due 25.0 give two rows, while 10.004
 * and 10.0 give only the wallet row.
 */
fun buildWalletItems(
    ride: RideHistory?,
    text: (String) -> String
): List<PaymentItem> {

    val currency = ride?.payment?.currencySymbol
    val total = ride?.payment?.amountDue ?: 0.0
    val walletAmount = ride?.payment?.amountPaidFromWallet ?: 0.0

    // With no currency symbol, both rows get empty values.
    val walletFormatted = currency?.let { formatValue(walletAmount, it) }
    val list = mutableListOf<PaymentItem>()

    list += PaymentItem(
        paymentOption = PaymentOption.WALLET,
        icon = R.drawable.wallet_wallet,
        name = text("wallet"),
        value = walletFormatted.orEmpty(),
        belnefen = ride?.belnefen
    )

    val cashAmount = total
    if (walletAmount.roundTo(2) != cashAmount.roundTo(2)) {
        val cashFormatted = currency?.let { formatValue(cashAmount, it) }
        // The cash row shows the full amountDue, and the wallet share appears separately in
        // DualPayment.
        list += PaymentItem(
            paymentOption = PaymentOption.CASH,
            icon = R.drawable.ic_money,
            name = text("payment_methods_cash"),
            value = cashFormatted.orEmpty(),
            dual = DualPayment(
                text("wallet"),
                ride?.payment?.amountPaidFromWallet?.toFloat().let {
                    // Uses CurrencyFormatter directly, so this text skips formatValue's label and
                    // formatText.
                    CurrencyFormatter.format(
                        it,
                        ride?.payment?.currencySymbol
                    )
                }),
            belnefen = ride?.belnefen
        )
    }
    return list
}

/**
 * Tries the branches in order and only the first match adds items. Money with no wallet and a
 * positive total, money with a wallet amount, captured transactions, then Tabby. Anything else
 * returns an empty list.
 */
fun buildPaymentItems(
    ride: RideHistory?,
    text: (String) -> String
): List<PaymentItem> {

    val list = mutableListOf<PaymentItem>()

    val currency = ride?.payment?.currencySymbol
    val total = ride?.payment?.amountDue ?: 0.0
    val walletAmount = ride?.payment?.amountPaidFromWallet ?: 0.0

    // A money ride with zero total and zero wallet falls through to the later branches.
    if (ride?.payment?.payMethod == AppConstants.PaymentOption.MONEY.nameLowerCase() && walletAmount == 0.0 && total>0.0) {
        val cashFormatted = currency?.let { CurrencyFormatter.format(total.toFloat(), it) }
        list += PaymentItem(
            paymentOption = PaymentOption.CASH,
            icon = R.drawable.ic_money,
            name = text("payment_methods_cash"),
            value = cashFormatted.orEmpty(),
            belnefen = ride?.belnefen
        )
    } else if (ride?.payment?.payMethod == AppConstants.PaymentOption.MONEY.nameLowerCase() && walletAmount > 0.0) {
        // Wallet payment
        list.addAll(
            buildWalletItems(
                ride = ride,
                text = text
            )
        )
    } else if (!ride?.payment?.capturedTransactions.isNullOrEmpty()) {
        // Gateway payments
        list.addAll(
            buildPaymentOptions(
                ride = ride,
                text = text
            )
        )
    }else if(ride?.payment?.payMethod == AppConstants.PaymentOption.TABBY.nameLowerCase()){
        // Tabby shows the whole amountDue as a single row.
        val cashFormatted = currency?.let { CurrencyFormatter.format(total.toFloat(), it) }
        list += PaymentItem(
            paymentOption = PaymentOption.TABBY,
            icon = R.drawable.ic_tabby,
            name = text("tabby_pay_pay_later"),
            value = cashFormatted.orEmpty(),
            belnefen = ride?.belnefen
        )
    }

    return list
}

/**
 * Looks for the first key contained in the status, ignoring case, in the order the map lists them,
 * since mapOf keeps insertion order. For example, "in_ride" gives orange and text("in_progress").
 * A null or unmatched status gives dark grey and an empty label.
 */
fun getStatusStyle(status: String?, text: (String) -> String): Pair<Color, String> {
    val orange = Color(0xFFFF8A00)
    val pink = Color(0xFFEC008C)
    val red = Color(0xFFF04438)
    val green = Color(0xFF039855)
    val darkGrey = Color(0xFF1F2A37)

    return mapOf(
        "SCHEDULED" to (pink to text("scheduled")),
        "DELAYED_ASSIGNED" to (pink to text("scheduled")),
        "FINISHED" to (green to text("ride_history_completed")),
        "CANCELED" to (red to text("order_status_cancelled")),

        "IN_RIDE" to (orange to text("in_progress")),
        "WAITING_DRIVERS" to (orange to text("in_progress")),
        "ACCEPTED_BY_DRIVER" to (orange to text("in_progress")),
        "PICKUP_PASSENGER" to (orange to text("in_progress")),
        "PENDING_PAYMENT" to (orange to text("in_progress"))
    ).entries.firstOrNull { status?.contains(it.key, true) == true }
        ?.value
        ?: (darkGrey to "")

}
