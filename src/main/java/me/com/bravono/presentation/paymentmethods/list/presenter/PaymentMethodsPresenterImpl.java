package me.com.bravono.presentation.paymentmethods.list.presenter;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.CardManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.presentation.paymentmethods.list.PaymentMethodsContract;
import me.com.bravono.presentation.paymentmethods.list.PaymentMethodsInteractor;

/**
 * Shows the stored cards once an area is known (else asks the view for a location check), and
 * deletes or favours a card through the interactor, reloading the list afterwards.
 */
public class PaymentMethodsPresenterImpl implements PaymentMethodsContract.PaymentMethodsPresenter {

    private final PaymentMethodsContract.PaymentMethodsView view;
    private final PaymentMethodsInteractor interactor;
    private boolean viewShown;

    public PaymentMethodsPresenterImpl(PaymentMethodsContract.PaymentMethodsView view, PaymentMethodsInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void start() {
        if (AreaManager.getInstance().getCurrentArea() == null) {
            view.showLocationDialog();
            return;
        }
        if (!viewShown) {
            viewShown = true;
            view.initViews();
        }
        reloadCards();
    }

    @Override
    public void reloadCards() {
        interactor.loadCards(cards -> {
            for (CreditCardRecord card : cards) {
                view.trackCardFlag(card);
            }
            view.showCards(cards);
        });
    }

    @Override
    public void deleteCard(CreditCardRecord card) {
        view.showLoading();
        interactor.deleteCard(card, new CardManager.CardDeleteCallback() {
            @Override
            public void onCardDeleted(CreditCardRecord creditCard) {
                view.hideLoading();
                reloadCards();
            }

            @Override
            public void onCardDeleteFailed(CreditCardRecord creditCard, int errorCode) {
                onFailure(errorCode);
            }
        });
    }

    @Override
    public void setFavorite(CreditCardRecord card) {
        view.showLoading();
        interactor.setFavorite(card, new CardManager.CardFavoriteCallback() {
            @Override
            public void onFavoriteChanged(CreditCardRecord oldFavorite, CreditCardRecord newFavorite) {
                view.hideLoading();
                view.updateFavorites(newFavorite, oldFavorite);
            }

            @Override
            public void onFavoriteChangeFailed(CreditCardRecord oldFavorite, CreditCardRecord newFavorite, int errorCode) {
                onFailure(errorCode);
            }
        });
    }

    private void onFailure(int errorCode) {
        view.hideLoading();
        if (errorCode == 403) {
            view.handleSessionError(errorCode);
        } else {
            view.showMessage(R.string.call_taxi_connection_error);
        }
    }
}
