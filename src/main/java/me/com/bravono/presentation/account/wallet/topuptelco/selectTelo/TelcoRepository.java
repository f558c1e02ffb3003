package me.com.bravono.presentation.account.wallet.topuptelco.selectTelo;

import java.util.ArrayList;
import java.util.Date;

import me.com.bravono.bus.events.TelcoListEvent;
import me.com.bravono.models.TopUpTelco;
import me.com.bravono.models.WalletDetailsV2;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.presentation.account.wallet.WalletRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * The wallet balance (today's statement) and the telcos that offer top-up, posted as a
 * TelcoListEvent. The app holds no call that lists telcos, so the list is empty and the picker
 * shows its coming-soon screen.
 */
public class TelcoRepository {

    private final ArrayList<TopUpTelco> telcos = new ArrayList<>();

    private final WalletRepository walletRepository = new WalletRepository();

    public void loadBalance(ApiCallback<WalletDetailsV2> callback) {
        Date today = new Date();
        walletRepository.loadStatement(today, today, callback);
    }

    public void loadTelcos() {
        EventBus.getDefault().post(new TelcoListEvent(new ArrayList<>(telcos)));
    }
}
