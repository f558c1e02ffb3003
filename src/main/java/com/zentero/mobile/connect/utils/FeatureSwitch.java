/*
 * Fixed on/off flags set in each constant's declaration; isEnabled throws NullPointerException for
 * a null feature.
 */
package com.zentero.mobile.connect.utils;

public enum FeatureSwitch {

    DEFAULT_UI_COMPONENTS(false),
    SAMSUNGPAY(true);


    private final boolean enabled;

    FeatureSwitch(boolean enabled) {
        this.enabled = enabled;
    }

    public static boolean isEnabled(FeatureSwitch feature) {
        return feature.enabled;
    }
}
