package com.zentero.mobile.connect.checkout.meta;

import com.zentero.mobile.connect.provider.Connect;

/* Stand-in for the Zentero Connect payment SDK (not served): the settings of one checkout, with the defaults a plain card checkout has. */
public class CheckoutSettings {
    private final String checkoutId;
    private final Connect.ProviderMode providerMode;
    private CheckoutBrandDetectionType brandDetectionType = CheckoutBrandDetectionType.REGEX;
    private CheckoutCardBrandsDisplayMode cardBrandsDisplayMode = CheckoutCardBrandsDisplayMode.SEPARATE;
    private CheckoutStorePaymentDetailsMode storePaymentDetailsMode = CheckoutStorePaymentDetailsMode.NEVER;
    private String shopperEmail;
    private boolean expiryDateCheckEnabled = true;
    private boolean cardHolderVisible = true;
    private boolean installmentsEnabled;
    private boolean amountDisplayed = true;

    public CheckoutSettings(String checkoutId, Connect.ProviderMode providerMode) {
        this.checkoutId = checkoutId;
        this.providerMode = providerMode;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public Connect.ProviderMode getProviderMode() {
        return providerMode;
    }

    public CheckoutBrandDetectionType getBrandDetectionType() {
        return brandDetectionType;
    }

    public CheckoutSettings setBrandDetectionType(CheckoutBrandDetectionType type) {
        this.brandDetectionType = type;
        return this;
    }

    public CheckoutCardBrandsDisplayMode getCardBrandsDisplayMode() {
        return cardBrandsDisplayMode;
    }

    public CheckoutSettings setCardBrandsDisplayMode(CheckoutCardBrandsDisplayMode mode) {
        this.cardBrandsDisplayMode = mode;
        return this;
    }

    public CheckoutStorePaymentDetailsMode getStorePaymentDetailsMode() {
        return storePaymentDetailsMode;
    }

    public CheckoutSettings setStorePaymentDetailsMode(CheckoutStorePaymentDetailsMode mode) {
        this.storePaymentDetailsMode = mode;
        return this;
    }

    public String getShopperEmail() {
        return shopperEmail;
    }

    public CheckoutSettings setShopperEmail(String shopperEmail) {
        this.shopperEmail = shopperEmail;
        return this;
    }

    /** Whether a past expiry date is refused in the card form. */
    public boolean isExpiryDateCheckEnabled() {
        return expiryDateCheckEnabled;
    }

    public CheckoutSettings setExpiryDateCheckEnabled(boolean enabled) {
        this.expiryDateCheckEnabled = enabled;
        return this;
    }

    public boolean isCardHolderVisible() {
        return cardHolderVisible;
    }

    public CheckoutSettings setCardHolderVisible(boolean visible) {
        this.cardHolderVisible = visible;
        return this;
    }

    public boolean isInstallmentsEnabled() {
        return installmentsEnabled;
    }

    public CheckoutSettings setInstallmentsEnabled(boolean enabled) {
        this.installmentsEnabled = enabled;
        return this;
    }

    public boolean isAmountDisplayed() {
        return amountDisplayed;
    }

    public CheckoutSettings setAmountDisplayed(boolean displayed) {
        this.amountDisplayed = displayed;
        return this;
    }
}
