/*
 * Holds a package-private static view model slot and a mutable class-name string.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels;

public final class RideHistoryViewModelRegistry {
    static RideHistoryViewModel instance;
    public static String className = "me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel";
}
