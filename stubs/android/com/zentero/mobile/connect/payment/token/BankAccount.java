package com.zentero.mobile.connect.payment.token;

/* Stand-in for the Zentero Connect payment SDK (not served): a stored bank account, by its IBAN. */
public class BankAccount {
    private final String iban;

    public BankAccount(String iban) {
        this.iban = iban;
    }

    public String getIban() {
        return iban;
    }
}
