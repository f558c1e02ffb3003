package me.com.bravono.presentation.account.wallet.topuptelco.topupConformation;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.models.WalletDetailsV2;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;

/**
 * Shows the price in the area's currency, checks that the wallet covers the total before the
 * top-up, and answers the top-up itself.
 */
public class TopUpConformationPresenterImpl implements TopUpConformationContract.TopUpConformationPresenter {

    private final TopUpConformationContract.TopUpConformationView view;
    private final TopUpConformationInteractor interactor;

    public TopUpConformationPresenterImpl(TopUpConformationContract.TopUpConformationView view, TopUpConformationInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    private static String currencySymbol() {
        return AreaManager.getInstance().getCurrentArea() != null ? AreaManager.getInstance().getCurrentArea().currencySymbol : null;
    }

    @Override
    public void loadCurrency() {
        view.showPriceBreakdown(currencySymbol());
    }

    @Override
    public void checkBalance(final double totalAmount) {
        view.showLoading();
        interactor.loadBalance(new ApiCallback<WalletDetailsV2>() {
            @Override
            public void onSucceed(ApiResponseData<? extends WalletDetailsV2> data) {
                view.hideLoading();
                WalletDetailsV2 details = data.getModel();
                double balance = details != null && details.getBalance() != null && details.getBalance().getValue() != null
                        && !"debit".equals(details.getBalance().getType()) ? details.getBalance().getValue() : 0;
                if (balance >= totalAmount) {
                    view.onTopupResult(true, null, totalAmount);
                } else {
                    // The amount still missing from the wallet.
                    view.onTopupResult(false, CurrencyFormatter.format(totalAmount - balance, currencySymbol()), totalAmount - balance);
                }
            }

            @Override
            public void onFailed(ApiResponseData<? extends WalletDetailsV2> data) {
                view.hideLoading();
                view.showTopupError(null);
            }
        });
    }

    @Override
    public void topup(String telcoId, String bundleId, String packageId, String phoneNumber) {
        // The app holds no call that buys a telco package, so the top-up ends in the error answer.
        view.showTopupError(null);
    }
}
