/*
 * Maps each VoucherService outcome for a single applyVoucher request onto a PromoCodeViewmodel
 * handler, carrying along the request's code, origin flag and success action. Applied vouchers go
 * to onVoucherFetched with onSuccess, and message failures go to onVoucherResult. No-area, unknown
 * and blocked outcomes go to the search-error, connection-error and login paths. A rejected code
 * is reported as an expired deep link.
 */
package me.com.bravono.v3.promo.ui.viewmodel

import app.promo2.PromoEvent
import me.com.bravono.domain.managers.VoucherService
import me.com.bravono.domain.ride.model.Voucher

class VoucherFetchCallback(
    private val viewmodel: PromoCodeViewmodel,
    private val isCalledFromVoucherBottomSheet: Boolean,
    private val onSuccess: () -> Unit,
    private val isTypedVoucher: Boolean,
    private val voucherCode: String?
) : VoucherService.VoucherCallback {


    override fun onUnknownError() {
        viewmodel.showConnectionError()

    }

    override fun onBlocked() {
        viewmodel.showError()
    }

    override fun onCodeRejected() {
        viewmodel.sendEvent(PromoEvent.DeepLinkExpired)
    }

    override fun onFailedWithMessage(message: String?) {
        viewmodel.onVoucherResult(
            message,
            isTypedVoucher,
            isCalledFromVoucherBottomSheet,
            voucherCode
        )
    }

    override fun onNoArea() {
        viewmodel.onSearchError(voucherCode)
    }

    override fun onVoucherApplied(data: Voucher) {
        viewmodel.onVoucherFetched(
            data,
            isCalledFromVoucherBottomSheet,
            onSuccess
        )
    }
}
