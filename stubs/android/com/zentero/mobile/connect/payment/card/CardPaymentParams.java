package com.zentero.mobile.connect.payment.card;

import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.exception.PaymentException;
import com.zentero.mobile.connect.payment.PaymentParams;

import java.util.Calendar;

/* Stand-in for the Zentero Connect payment SDK (not served): the parameters of a card payment. */
public class CardPaymentParams extends PaymentParams {
    private final String number;
    private final String holder;
    private final String expiryMonth;
    private final String expiryYear;
    private final String cvv;
    private boolean storePaymentDetails;
    private String shopperEmail;
    private String mobilePhoneCountryCode;
    private String mobilePhone;
    private Integer numberOfInstallments;

    public CardPaymentParams(String checkoutId, String paymentBrand, String number, String holder,
                             String expiryMonth, String expiryYear, String cvv) throws PaymentException {
        super(checkoutId, paymentBrand);
        if (number == null || number.isEmpty()) {
            throw new PaymentException(PaymentError.parametersError("Invalid card number."));
        }
        this.number = number;
        this.holder = holder;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }

    public String getNumber() {
        return number;
    }

    public String getHolder() {
        return holder;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCvv() {
        return cvv;
    }

    /**
     * Whether the card expired before the current month. month is 1-12, year has 2 or 4 digits;
     * a missing or unreadable date counts as not expired.
     */
    public static boolean isExpired(String month, String year) {
        if (month == null || year == null) {
            return false;
        }
        int m;
        int y;
        try {
            m = Integer.parseInt(month.trim());
            y = Integer.parseInt(year.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (y < 100) {
            y += 2000;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return y < currentYear || (y == currentYear && m < currentMonth);
    }

    public void setStorePaymentDetails(boolean storePaymentDetails) {
        this.storePaymentDetails = storePaymentDetails;
    }

    public boolean isStorePaymentDetails() {
        return storePaymentDetails;
    }

    public void setShopperEmail(String shopperEmail) {
        this.shopperEmail = shopperEmail;
    }

    public String getShopperEmail() {
        return shopperEmail;
    }

    public void setMobilePhoneCountryCode(String mobilePhoneCountryCode) {
        this.mobilePhoneCountryCode = mobilePhoneCountryCode;
    }

    public String getMobilePhoneCountryCode() {
        return mobilePhoneCountryCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setNumberOfInstallments(Integer numberOfInstallments) {
        this.numberOfInstallments = numberOfInstallments;
    }

    public Integer getNumberOfInstallments() {
        return numberOfInstallments;
    }
}
