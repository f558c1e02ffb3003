package checkout

/**
 * The values a card checkout is opened with: the amount, the 3-D Secure and integrity settings,
 * the merchant's transaction id, the currency and the payment type.
 */
data class CheckOutData(
    val amount: Double,
    val threeDSecurity: String,
    val integrity: String,
    val merchantTransactionId: String,
    val currencyCode: String,
    val paymentType: String
)
