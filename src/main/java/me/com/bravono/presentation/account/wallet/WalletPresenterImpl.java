package me.com.bravono.presentation.account.wallet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.wallet.history.model.TransactionHistory;
import me.com.bravono.domain.wallet.transactions.model.Transaction;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.models.WalletDetailsV2;
import me.com.bravono.models.WalletTransactionV2;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import okhttp3.ResponseBody;

/**
 * Loads the wallet statement for a period, shows the balance and the transactions grouped by day,
 * and saves the use-wallet setting (flipping the switch back when the server refuses it).
 */
public class WalletPresenterImpl implements WalletContract.Presenter {

    private final WalletContract.WalletView view;
    private final WalletRepository repository;

    public WalletPresenterImpl(WalletContract.WalletView view, WalletRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadWallet(String areaCode) {
        view.showCancellationFine();
        loadLastSevenDays();
    }

    @Override
    public void setWalletEnabled(final boolean enabled) {
        repository.setWalletEnabled(enabled, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(ApiResponseData<? extends ResponseBody> data) {
                CustomerRepositoryImpl.getInstance().getCustomer().isWallet = enabled;
            }

            @Override
            public void onFailed(ApiResponseData<? extends ResponseBody> data) {
                // The switch goes back only when it still shows the refused value.
                if (CustomerRepositoryImpl.getInstance().getCustomer().isWallet != enabled) {
                    view.showSettingsError();
                    view.toggleWalletSwitch();
                }
            }
        });
    }

    @Override
    public void loadLastSevenDays() {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -6);
        load(from.getTime(), new Date());
    }

    @Override
    public void loadMonth(Calendar month) {
        Calendar from = (Calendar) month.clone();
        from.set(Calendar.DAY_OF_MONTH, 1);
        Calendar to = (Calendar) month.clone();
        to.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        load(from.getTime(), to.getTime());
    }

    private void load(Date from, Date to) {
        view.showLoading();
        repository.loadStatement(from, to, new ApiCallback<WalletDetailsV2>() {
            @Override
            public void onSucceed(ApiResponseData<? extends WalletDetailsV2> data) {
                view.hideLoading();
                WalletDetailsV2 details = data.getModel();
                if (details == null) {
                    return;
                }
                String symbol = AreaManager.getInstance().getCurrentArea() != null
                        ? AreaManager.getInstance().getCurrentArea().currencySymbol : null;
                if (details.getBalance() != null && details.getBalance().getValue() != null) {
                    double balance = details.getBalance().getValue();
                    view.showCurrentBalance(CurrencyFormatter.format("debit".equals(details.getBalance().getType()) ? -balance : balance, symbol));
                }
                view.showTransactionHistory(toHistory(details));
            }

            @Override
            public void onFailed(ApiResponseData<? extends WalletDetailsV2> data) {
                view.hideLoading();
                view.showConnectionError();
            }
        });
    }

    private static TransactionHistory toHistory(WalletDetailsV2 details) {
        TransactionHistory history = new TransactionHistory();
        if (details.getTransactions() == null) {
            return history;
        }
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (WalletTransactionV2 item : details.getTransactions()) {
            Transaction t = new Transaction();
            t.type = item.getType() != null ? item.getType() : "";
            t.description = item.getDescription();
            t.direction = item.getTransaction();
            t.amount = item.getValue() != null ? item.getValue() : 0;
            t.currency = item.getCurrency();
            try {
                t.date = item.getCreatedAt() != null ? dateTime.parse(item.getCreatedAt()) : null;
            } catch (ParseException e) {
                t.date = null;
            }
            String day = item.getCreatedAt() != null && item.getCreatedAt().length() >= 10 ? item.getCreatedAt().substring(0, 10) : "";
            TransactionHistory.DailyTransactions daily = history.days.get(day);
            if (daily == null) {
                daily = new TransactionHistory.DailyTransactions();
                daily.date = t.date;
                daily.currency = t.currency;
                daily.endBalance = item.getRemainingBalance() != null ? item.getRemainingBalance() : 0;
                history.days.put(day, daily);
            }
            daily.startBalance = item.getPreviousBalance() != null ? item.getPreviousBalance() : 0;
            daily.transactions.add(t);
        }
        return history;
    }
}
