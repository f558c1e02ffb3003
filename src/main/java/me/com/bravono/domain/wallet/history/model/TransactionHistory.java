package me.com.bravono.domain.wallet.history.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import me.com.bravono.domain.wallet.transactions.model.Transaction;

/**
 * The wallet's transactions of a period grouped by day, in the order the days were added, each
 * with the balance at its start and end.
 */
public class TransactionHistory {

    public LinkedHashMap<String, DailyTransactions> days = new LinkedHashMap<>();

    public static class DailyTransactions {
        public Date date;
        public double startBalance;
        public double endBalance;
        public String currency;
        public List<Transaction> transactions = new ArrayList<>();
    }
}
