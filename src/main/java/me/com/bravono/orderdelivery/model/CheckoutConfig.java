package me.com.bravono.orderdelivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * The purchase amount limits of an area's order checkout; zero means not set.
 */
public class CheckoutConfig {

    @SerializedName("max_amount")
    private int maxAmount;

    @SerializedName("min_amount")
    private int minAmount;

    @SerializedName("increment_jump")
    private int incrementJump;

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getIncrementJump() {
        return incrementJump;
    }
}
