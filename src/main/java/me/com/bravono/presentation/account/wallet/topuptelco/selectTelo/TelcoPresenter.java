package me.com.bravono.presentation.account.wallet.topuptelco.selectTelo;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.models.WalletDetailsV2;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;

/**
 * Shows the wallet balance and asks for the telco list, which arrives as a TelcoListEvent.
 */
public class TelcoPresenter implements TelcoContract.TelcoContractPresenter {

    private final TelcoContract.TelcoContractView view;
    private final TelcoRepository repository;

    public TelcoPresenter(TelcoContract.TelcoContractView view, TelcoRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void fetchBalance() {
        repository.loadBalance(new ApiCallback<WalletDetailsV2>() {
            @Override
            public void onSucceed(ApiResponseData<? extends WalletDetailsV2> data) {
                WalletDetailsV2 details = data.getModel();
                if (details != null && details.getBalance() != null && details.getBalance().getValue() != null) {
                    String symbol = AreaManager.getInstance().getCurrentArea() != null
                            ? AreaManager.getInstance().getCurrentArea().currencySymbol : null;
                    view.showBalance(CurrencyFormatter.format(details.getBalance().getValue(), symbol));
                }
            }

            @Override
            public void onFailed(ApiResponseData<? extends WalletDetailsV2> data) {
                view.showConnectionError();
            }
        });
    }

    @Override
    public void fetchTelcos() {
        view.showLoading();
        repository.loadTelcos();
    }
}
