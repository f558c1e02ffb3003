package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType;

import android.app.Activity;

/**
 * Screens the top-up type screen leads to.
 */
public class SelectTopUpRouter {

    private final Activity activity;

    public SelectTopUpRouter(Activity activity) {
        this.activity = activity;
    }
}
