/*
 * Interface that injectActivity casts the generated component to for RideHistoryActivity.
 */
package me.com.bravono.v3.ridehistory.presentation.ui;

public interface RideHistoryActivityInjector {
    void inject(RideHistoryActivity rideHistoryActivity);
}
