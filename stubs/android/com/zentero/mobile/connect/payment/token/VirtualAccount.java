package com.zentero.mobile.connect.payment.token;

/* Stand-in for the Zentero Connect payment SDK (not served): a stored wallet-type account, by its account id. */
public class VirtualAccount {
    private final String accountId;

    public VirtualAccount(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
