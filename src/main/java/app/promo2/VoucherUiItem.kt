/*
 * Holds one voucher's display fields, with a per-item error string.
 */
package app.promo2

data class VoucherUiItem(
    val voucherCode: String = "",
    val title: String = "",
    val description: String = "",
    val error: String = ""
)
