package me.com.bravono.v2.ui.ride.activities;

/**
 * Injects the dependencies of {@link RideRequestFlowActivity}.
 */
public interface RideRequestFlowActivityInjector {
    /**
     * RideRequestFlowActivityBase casts the D0() result to this type.
     */
    void inject(RideRequestFlowActivity activity);
}
