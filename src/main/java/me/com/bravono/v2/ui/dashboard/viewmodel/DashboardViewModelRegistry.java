package me.com.bravono.v2.ui.dashboard.viewmodel;

/**
 * Holds the class name of {@link b} as a lookup key.
 */
public final class DashboardViewModelRegistry {
    static DashboardViewModel cachedInstance;
    /**
     * Same value as DashboardViewModelHolder.viewModelClassName. Not final.
     */
    public static String viewModelClassName = "me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel";
}
