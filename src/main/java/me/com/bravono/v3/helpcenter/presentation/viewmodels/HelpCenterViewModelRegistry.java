/*
 * Keeps a static HelpCenterViewModel field beside the view model's fully qualified class name
 * string.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels;

public final class HelpCenterViewModelRegistry {
    static HelpCenterViewModel instance;
    public static String className = "me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel";
}
