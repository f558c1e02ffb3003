package me.com.bravono.data.remote.model.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's top-up settings: the amounts offered on the choose-amount screen.
 */
public class WalletConfig {

    @SerializedName("top_up_amounts")
    private List<Integer> topUpAmounts = new ArrayList<>();

    public WalletConfig(List<Integer> topUpAmounts) {
        this.topUpAmounts = topUpAmounts;
    }

    public List<Integer> getTopUpAmounts() {
        return topUpAmounts;
    }
}
