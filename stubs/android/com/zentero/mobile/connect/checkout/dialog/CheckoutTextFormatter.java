package com.zentero.mobile.connect.checkout.dialog;

import com.zentero.mobile.connect.payment.token.Card;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/* Stand-in for the Zentero Connect payment SDK (not served): how the checkout writes amounts, card expiry dates and masked account numbers. */
public final class CheckoutTextFormatter {
    private static final String MASK = "\u2022\u2022\u2022\u2022";

    private CheckoutTextFormatter() {
    }

    /** The amount in the currency's format, e.g. 12.5 and "USD" gives "$12.50" in an English locale. */
    public static String formatAmount(double amount, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            Currency currency = Currency.getInstance(currencyCode);
            format.setCurrency(currency);
            format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
            format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        } catch (IllegalArgumentException | NullPointerException e) {
            return String.format(Locale.getDefault(), "%.2f %s", amount, currencyCode);
        }
        return format.format(amount);
    }

    /** The card's expiry as "MM/YY". */
    public static String formatExpiry(Card card) {
        String year = card.getExpiryYear() != null && card.getExpiryYear().length() > 2
                ? card.getExpiryYear().substring(card.getExpiryYear().length() - 2)
                : card.getExpiryYear();
        return card.getExpiryMonth() + "/" + year;
    }

    /** A card number shown by its last four digits, e.g. "•••• 1234". */
    public static String maskCardNumber(String last4Digits) {
        return MASK + " " + last4Digits;
    }

    /** An IBAN shown by its last four characters. */
    public static String maskIban(String iban) {
        return MASK + " " + lastFour(iban);
    }

    /** A virtual account id shown by its last four characters. */
    public static String maskAccountId(String accountId) {
        return MASK + " " + lastFour(accountId);
    }

    private static String lastFour(String value) {
        if (value == null) {
            return "";
        }
        return value.length() > 4 ? value.substring(value.length() - 4) : value;
    }
}
