package me.com.bravono.domain.managers;

import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.models.HyperCardDeleteResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.PaymentEndpoint;
import okhttp3.ResponseBody;

/**
 * Deletes a stored card or makes it the favourite, on the server first and then in the local store;
 * refresh refills the stored cards.
 */
public class CardManager {

    public interface CardDeleteCallback {
        void onCardDeleted(CreditCardRecord creditCard);

        void onCardDeleteFailed(CreditCardRecord creditCard, int errorCode);
    }

    public interface CardFavoriteCallback {
        void onFavoriteChanged(CreditCardRecord oldFavoriteCreditCard, CreditCardRecord newFavoriteCreditCard);

        void onFavoriteChangeFailed(CreditCardRecord oldFavoriteCreditCard, CreditCardRecord newFavoriteCreditCard, int errorCode);
    }

    private final PaymentEndpoint endpoint = new PaymentEndpoint();

    /** Refills the stored cards for a signed-in customer in a known area. */
    public void refresh() {
        if (SessionManager.getInstance().getCustomer().hasValidToken() && AreaManager.getInstance().getCurrentArea() != null) {
            AreaManager.getInstance().refreshCards();
        }
    }

    public void deleteCard(final CreditCardRecord card, final CardDeleteCallback callback) {
        endpoint.removePaymentCard(card.cardId, new ApiCallback<HyperCardDeleteResponse>() {
            @Override
            public void onSucceed(ApiResponseData<? extends HyperCardDeleteResponse> data) {
                card.delete();
                callback.onCardDeleted(card);
            }

            @Override
            public void onFailed(ApiResponseData<? extends HyperCardDeleteResponse> data) {
                callback.onCardDeleteFailed(card, data.getStatusCode());
            }
        });
    }

    public void setFavorite(final CreditCardRecord card, final CardFavoriteCallback callback) {
        final CreditCardRecord oldFavorite = CreditCardRecord.findFavorite();
        endpoint.registerFavoriteCard(card.cardId, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(ApiResponseData<? extends ResponseBody> data) {
                if (oldFavorite != null) {
                    oldFavorite.favorite = false;
                    oldFavorite.save();
                }
                card.favorite = true;
                card.save();
                callback.onFavoriteChanged(oldFavorite != null ? oldFavorite : card, card);
            }

            @Override
            public void onFailed(ApiResponseData<? extends ResponseBody> data) {
                callback.onFavoriteChangeFailed(oldFavorite, card, data.getStatusCode());
            }
        });
    }
}
