/*
 * Supplies VoucherItem preview content built from one VoucherUiItem. The item has a sample code, a
 * very long title, a description and an error message, and its voucher click does nothing.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.runtime.Composable
import app.promo2.VoucherUiItem

object VoucherItemSingletons{
    val voucherItemPreview : @Composable () -> Unit = {
        VoucherItem(
            item = VoucherUiItem(
                code = "Test Codee",
                title = "Preview title voucher Preview title voucher Preview title voucher Preview title voucher Preview title voucher",
                description = "Preview Description",
                errorMessage = "Preview Error"
            ),
            onVoucherClick = { },
        )
    }
}
