package me.com.bravono.domain.managers;

import me.com.bravono.data.remote.model.wallet.WalletConfig;

/**
 * Holds the wallet's top-up settings for the process; null until they are set.
 */
public class WalletConfigManager {

    private static WalletConfigManager instance;

    private WalletConfig walletConfig;

    public static synchronized WalletConfigManager getInstance() {
        if (instance == null) {
            instance = new WalletConfigManager();
        }
        return instance;
    }

    public WalletConfig getWalletConfig() {
        return walletConfig;
    }

    public void setWalletConfig(WalletConfig walletConfig) {
        this.walletConfig = walletConfig;
    }
}
