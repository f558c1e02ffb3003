/*
 * Holds a static HelpCenterViewModel field and the view model's fully qualified class name.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels;

public final class HelpCenterViewModelCache {
    static HelpCenterViewModel instance;
    public static String className = "me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel";
}
