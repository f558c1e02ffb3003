/*
 * Lists the actions the card form can call on its host: launching card input, checking whether a
 * scanner is available, and setting installments, storage and brand.
 */
package app.payment.card;

import session.CheckoutSession;

public interface CardPaymentView extends CheckoutSession
{
    void launchCardInput();

    boolean isScannerAvailable();

    void setInstallments(int installments);

    void setStorePaymentDetails(boolean storePaymentDetails);

    String getBrand();

    void setBrand(String brand);
}
