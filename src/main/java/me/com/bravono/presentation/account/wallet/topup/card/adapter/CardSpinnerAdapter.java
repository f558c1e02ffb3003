package me.com.bravono.presentation.account.wallet.topup.card.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import me.com.bravono.infrastructure.database.CreditCardRecord;

/**
 * The stored cards in a spinner, each as its brand and masked number.
 */
public class CardSpinnerAdapter extends ArrayAdapter<String> {

    public CardSpinnerAdapter(Context context, List<CreditCardRecord> cards) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (CreditCardRecord card : cards) {
            add((card.flag != null ? card.flag + " " : "") + card.getMaskedNumber());
        }
    }
}
