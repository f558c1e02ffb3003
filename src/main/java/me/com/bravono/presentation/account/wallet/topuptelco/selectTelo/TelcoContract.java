package me.com.bravono.presentation.account.wallet.topuptelco.selectTelo;

import java.util.ArrayList;

import me.com.bravono.models.TopUpTelco;

/**
 * The telco picker of the mobile top-up and its presenter.
 */
public interface TelcoContract {

    interface TelcoContractView {
        void showBalance(String balance);

        void showLoading();

        void hideLoading();

        void showConnectionError();

        void showTelcoList(ArrayList<TopUpTelco> telcos);
    }

    interface TelcoContractPresenter {
        void fetchBalance();

        void fetchTelcos();
    }
}
