package me.com.bravono.presentation.paymentmethods.addcreditcard;

import me.com.bravono.domain.managers.CardManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.models.CreditCard;

/** The add-card screen's data side: removes a stored card through the card manager. */
public class AddPaymentMethodInteractor {

    public void deleteCard(CreditCard card, CardManager.CardDeleteCallback callback) {
        CreditCardRecord record = CreditCardRecord.findByCardId(card.id);
        if (record != null) {
            new CardManager().deleteCard(record, callback);
        }
    }
}
