package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo;

import app.dto.VoucherDTO;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.models.Area;
import me.com.bravono.models.VoucherResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.endpoints.VoucherRequestHandler;

/** Checks a promo code for a delivery order with the area's voucher endpoint. */
public class PromoCodeGateway {

    static final String DELIVERY_SERVICE = "delivery";

    public void checkVoucher(String code, Area area, ApiCallback<VoucherResponse> callback) {
        String customerId = CustomerRepository.getInstance().getCustomer().id;
        new VoucherRequestHandler().submitVoucher(
                new VoucherDTO(area.code, customerId, code, null, DELIVERY_SERVICE, null, null, null, null), callback);
    }
}
