package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType;

import me.com.bravono.models.CountryCode;

/**
 * The top-up type screen (bundle, package and phone number) and its presenter.
 */
public interface SelectTopUpContract {

    interface SelectTopUpView {
        void onCountryCodeSelected(CountryCode code);

        void showLoading();

        void hideLoading2();
    }

    interface SelectTopUpPresenter {
        void start();
    }
}
