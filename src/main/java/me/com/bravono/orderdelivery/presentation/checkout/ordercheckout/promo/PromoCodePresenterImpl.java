package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo;

import android.content.Context;

import androidx.annotation.NonNull;

import me.com.bravono.models.Area;
import me.com.bravono.models.VoucherResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.orderdelivery.model.OrderVoucher;

/**
 * Applies a delivery promo code: an accepted code comes back as an OrderVoucher with the server's
 * message and discount; a refused one as the server's reason.
 */
public class PromoCodePresenterImpl implements PromoCodeContract.PromoCodePresenter {

    private final PromoCodeContract.PromoCodeView view;
    private final PromoCodeGateway gateway;
    private final Context context;

    public PromoCodePresenterImpl(PromoCodeContract.PromoCodeView view, PromoCodeGateway gateway, Context context) {
        this.view = view;
        this.gateway = gateway;
        this.context = context;
    }

    @Override
    public void applyPromoCode(String code, Area area) {
        view.showLoading();
        gateway.checkVoucher(code, area, new ApiCallback<VoucherResponse>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends VoucherResponse> data) {
                view.hideLoading2();
                VoucherResponse response = data.getModel();
                if (response == null || response.getError() != null) {
                    view.showPromoResult(null, response == null ? null : response.getError().description);
                    return;
                }
                OrderVoucher voucher = new OrderVoucher(code);
                voucher.setMessage(response.getMessage());
                voucher.setDiscount(response.getDiscount());
                view.showPromoResult(voucher, null);
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends VoucherResponse> data) {
                view.hideLoading2();
                VoucherResponse response = data.getModel();
                String reason = response != null && response.getError() != null ? response.getError().description : data.getMessageText();
                view.showPromoResult(null, reason);
            }
        });
    }
}
