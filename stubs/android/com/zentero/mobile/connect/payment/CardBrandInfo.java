package com.zentero.mobile.connect.payment;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): the card-form rules of one brand.
 * The no-argument form is a plain card: 16 digits in groups of four, an expiry date, a required
 * 3-digit CVV and no mobile number.
 */
public class CardBrandInfo {
    private final String cardNumberPattern;
    private final int cardNumberLength;
    private final boolean expiryDateRequired;
    private final int cvvLength;
    private final CVVMode cvvMode;
    private final boolean mobilePhoneRequired;

    public CardBrandInfo() {
        this("#### #### #### ####", 16, true, 3, CVVMode.REQUIRED, false);
    }

    public CardBrandInfo(String cardNumberPattern, int cardNumberLength, boolean expiryDateRequired,
                         int cvvLength, CVVMode cvvMode, boolean mobilePhoneRequired) {
        this.cardNumberPattern = cardNumberPattern;
        this.cardNumberLength = cardNumberLength;
        this.expiryDateRequired = expiryDateRequired;
        this.cvvLength = cvvLength;
        this.cvvMode = cvvMode;
        this.mobilePhoneRequired = mobilePhoneRequired;
    }

    public int getCvvLength() {
        return cvvLength;
    }

    public CVVMode getCvvMode() {
        return cvvMode;
    }

    /** The grouping of the number, '#' for a digit. */
    public String getCardNumberPattern() {
        return cardNumberPattern;
    }

    public boolean isExpiryDateRequired() {
        return expiryDateRequired;
    }

    public int getCardNumberLength() {
        return cardNumberLength;
    }

    public boolean isMobilePhoneRequired() {
        return mobilePhoneRequired;
    }
}
