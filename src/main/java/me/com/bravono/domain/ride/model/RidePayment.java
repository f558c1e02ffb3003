/*
 * Gson-mapped payment choices for a ride: method, voucher, HyperCard and tip.
 * RideRequest2.applyPaymentDetails reads them when it builds the request parameters.
 */
package me.com.bravono.domain.ride.model;

import com.google.gson.annotations.SerializedName;

import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.PaymentMethod;

public class RidePayment {

    @SerializedName("paymentMethod")
    private PaymentMethod paymentMethod;

    @SerializedName("voucher")
    private Voucher voucher;

    @SerializedName("hyperCard")
    private HyperCard hyperCard;

    /**
     * No setter exists, so the tip stays 0 unless Gson fills it; RideRequest2 sends it only when
     * it is above zero.
     */
    @SerializedName("tip")
    private double tip;

    public RidePayment() {
    }

    public RidePayment(PaymentMethod method) {
        this.paymentMethod = method;
    }


    public HyperCard getHyperCard() {
        return hyperCard;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public double getTip() {
        return tip;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    /**
     * True only for a non-null voucher whose code passes StringUtils.isNotBlank.
     */
    public boolean hasValidVoucher(){
        return (getVoucher() != null && StringUtils.isNotBlank(getVoucher().getCode()));
    }

    public void setHyperCard(HyperCard hyperCard) {
        this.hyperCard = hyperCard;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }
}
