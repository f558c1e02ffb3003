package me.com.bravono.domain.wallet.transactions.model;

import java.util.Date;

/**
 * One movement of the wallet: its type ("topup", "wallet_topup", "adjustment", a ride...), whether
 * it is a "credit" or a debit, and its amount in its currency.
 */
public class Transaction {
    public String type;
    public String description;
    public String direction;
    public double amount;
    public String currency;
    public Date date;
}
