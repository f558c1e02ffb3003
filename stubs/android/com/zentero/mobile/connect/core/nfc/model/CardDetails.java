package com.zentero.mobile.connect.core.nfc.model;

/* Stand-in for the Zentero Connect payment SDK (not served): the card data read from a contactless card. */
public class CardDetails {
    private final String expiryMonth;
    private final String expiryYear;
    private final String cardNumber;

    public CardDetails(String expiryMonth, String expiryYear, String cardNumber) {
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cardNumber = cardNumber;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
