package me.com.bravono.presentation.account.wallet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.com.bravono.models.WalletDetailsV2;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.endpoints.HistoryEndpoints;
import okhttp3.ResponseBody;

/**
 * The wallet statement (balance and transactions between two days) and the use-wallet setting.
 */
public class WalletRepository {

    private final HistoryEndpoints endpoints = new HistoryEndpoints();

    public void loadStatement(Date from, Date to, ApiCallback<WalletDetailsV2> callback) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        endpoints.fetchDateRangeSummary(day.format(from), day.format(to), callback);
    }

    public void setWalletEnabled(boolean enabled, ApiCallback<ResponseBody> callback) {
        endpoints.fetchPaymentStatus(enabled, callback);
    }
}
