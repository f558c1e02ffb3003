package me.com.bravono.presentation.account.wallet;

import java.util.Calendar;

import me.com.bravono.domain.wallet.history.model.TransactionHistory;

/**
 * The wallet screen (MyWalletActivity, MyWalletFragment) and its presenter.
 */
public interface WalletContract {

    interface WalletView {
        void showCancellationFine();

        void showCurrentBalance(String amount);

        void toggleWalletSwitch();

        void showTransactionHistory(TransactionHistory transactions);

        void showLoading();

        void hideLoading();

        void showConnectionError();

        void showSettingsError();
    }

    interface Presenter {
        void loadWallet(String areaCode);

        void setWalletEnabled(boolean enabled);

        void loadLastSevenDays();

        void loadMonth(Calendar month);
    }
}
