package me.com.bravono.presentation.account.wallet.topup.card;

import java.util.List;

import app.dto.HyperPaymentRequest;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.models.HyperPaymentResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.endpoints.PaymentEndpoint;

/**
 * The stored cards, and a wallet top-up charged to one of them.
 */
public class CardRepository {

    private final PaymentEndpoint endpoint = new PaymentEndpoint();

    public List<CreditCardRecord> getCards() {
        return CreditCardRecord.getAll();
    }

    public void topUpWithCard(String cardId, double amount, ApiCallback<HyperPaymentResponse> callback) {
        CreditCardRecord card = CreditCardRecord.findByCardId(cardId);
        String currency = AreaManager.getInstance().getCurrentArea() != null ? AreaManager.getInstance().getCurrentArea().currencyCode : null;
        endpoint.createRecurringPayment(new HyperPaymentRequest(amount, card != null ? card.flag : null, cardId, "card", currency, "wallet"), callback);
    }
}
