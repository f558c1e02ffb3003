package com.zentero.mobile.connect.provider;

/* Stand-in for the Zentero Connect payment SDK (not served): the provider modes only. */
public final class Connect {
    private Connect() {
    }

    /** LIVE charges real cards; TEST talks to the provider's test system. */
    public enum ProviderMode {
        LIVE,
        TEST
    }
}
