package me.com.bravono.presentation.account.wallet.topuptelco.topupConformation;

import java.util.Date;

import me.com.bravono.models.WalletDetailsV2;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.presentation.account.wallet.WalletRepository;

/**
 * The wallet balance that a mobile top-up is paid from.
 */
public class TopUpConformationInteractor {

    private final WalletRepository walletRepository = new WalletRepository();

    public void loadBalance(ApiCallback<WalletDetailsV2> callback) {
        Date today = new Date();
        walletRepository.loadStatement(today, today, callback);
    }
}
