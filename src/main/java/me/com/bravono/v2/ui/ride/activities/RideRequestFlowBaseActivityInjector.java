package me.com.bravono.v2.ui.ride.activities;

/**
 * Injects the dependencies of {@link RideRequestFlowBaseActivity}.
 */
public interface RideRequestFlowBaseActivityInjector {
    /**
     * RideRequestFlowBaseActivityBase casts the D0() result to this type.
     */
    void inject(RideRequestFlowBaseActivity activity);
}
