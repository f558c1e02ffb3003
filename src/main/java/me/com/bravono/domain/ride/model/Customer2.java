package me.com.bravono.domain.ride.model;

import com.google.gson.annotations.SerializedName;

/**
 * The customer who places a ride request, with the payment they chose for it: the payment
 * selection, the promo code (a Voucher) and the chosen card. The JSON names are those of
 * PaymentDTO, which saves this state across screens.
 */
public class Customer2 {

    @SerializedName("paymentMethod")
    private PaymentSelection paymentSelection;

    @SerializedName("voucher")
    private Voucher promoCode;

    @SerializedName("creditCard")
    private CreditCard creditCard;

    @SerializedName("hyperCard")
    private HyperCard hyperCard;

    public Customer2() {
    }

    public Customer2(PaymentSelection paymentSelection) {
        this.paymentSelection = paymentSelection;
    }

    public PaymentSelection getPaymentSelection() {
        return paymentSelection;
    }

    public void setPaymentSelection(PaymentSelection paymentSelection) {
        this.paymentSelection = paymentSelection;
    }

    public Voucher getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(Voucher promoCode) {
        this.promoCode = promoCode;
    }

    public boolean hasPromoCode() {
        return promoCode != null;
    }

    public void clearPromoCode() {
        promoCode = null;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setHyperCard(HyperCard hyperCard) {
        this.hyperCard = hyperCard;
    }
}
