package com.zentero.mobile.connect.provider.model;

/* Stand-in for the Zentero Connect payment SDK (not served): what a BIN lookup tells, the card brands of the BIN. */
public class BinInfo {
    private final String[] brands;

    public BinInfo(String[] brands) {
        this.brands = brands;
    }

    public String[] getBrands() {
        return brands;
    }
}
