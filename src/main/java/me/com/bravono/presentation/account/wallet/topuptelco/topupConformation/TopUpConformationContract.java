package me.com.bravono.presentation.account.wallet.topuptelco.topupConformation;

import me.com.bravono.data.api.model.topup.TopupResult;
import me.com.bravono.infrastructure.network.exception.ApiErrorResponse;

/**
 * The mobile top-up confirmation and its presenter.
 */
public interface TopUpConformationContract {

    interface TopUpConformationView {
        void showPriceBreakdown(String currencyCode);

        void showLoading();

        void hideLoading();

        /** isVoucher: the wallet covers the total; otherwise message says what it lacks. */
        void onTopupResult(boolean isVoucher, String message, double amount);

        void showTopupError(ApiErrorResponse errorResponse);

        void showTopupResult(TopupResult result);

        void goToHome();
    }

    interface TopUpConformationPresenter {
        void loadCurrency();

        void checkBalance(double totalAmount);

        void topup(String telcoId, String bundleId, String packageId, String phoneNumber);
    }
}
