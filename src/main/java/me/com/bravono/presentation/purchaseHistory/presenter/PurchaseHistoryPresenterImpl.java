package me.com.bravono.presentation.purchaseHistory.presenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.data.api.response.wallet.PurchaseHistoryResponse;
import me.com.bravono.models.PurchaseHistory;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.presentation.purchaseHistory.contract.PurchaseHistoryPresenter;
import me.com.bravono.presentation.purchaseHistory.contract.PurchaseHistoryView;
import me.com.bravono.presentation.purchaseHistory.interactor.PurchaseHistoryInteractor;

/** Loads a month's purchases and hands them to the page as app models. */
public class PurchaseHistoryPresenterImpl implements PurchaseHistoryPresenter {

    private final PurchaseHistoryView view;
    private final PurchaseHistoryInteractor interactor;

    public PurchaseHistoryPresenterImpl(PurchaseHistoryView view, PurchaseHistoryInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void loadPurchases(String month, String year, String areaCode) {
        view.showLoading();
        interactor.loadPurchases(Integer.parseInt(month), year, areaCode,
                new ApiCallback<List<PurchaseHistoryResponse>>() {
                    @Override
                    public void onSucceed(@NonNull ApiResponseData<? extends List<PurchaseHistoryResponse>> data) {
                        view.hideLoading();
                        ArrayList<PurchaseHistory> purchases = new ArrayList<>();
                        if (data.getModel() != null) {
                            for (PurchaseHistoryResponse response : data.getModel()) {
                                purchases.add(new PurchaseHistory(response));
                            }
                        }
                        view.showPurchases(purchases);
                    }

                    @Override
                    public void onFailed(@NonNull ApiResponseData<? extends List<PurchaseHistoryResponse>> data) {
                        view.hideLoading();
                        view.showPurchases(null);
                    }
                });
    }
}
