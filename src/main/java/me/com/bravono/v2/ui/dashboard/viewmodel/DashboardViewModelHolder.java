package me.com.bravono.v2.ui.dashboard.viewmodel;

/**
 * Holds the class name of {@link b} as a lookup key.
 */
public final class DashboardViewModelHolder {
    static DashboardViewModel cachedInstance;
    /**
     * Not final. It must equal b's fully qualified name to work as a key.
     */
    public static String viewModelClassName = "me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel";
}
