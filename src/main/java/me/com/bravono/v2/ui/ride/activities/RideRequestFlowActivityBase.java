package me.com.bravono.v2.ui.ride.activities;

import android.content.Context;

public abstract class RideRequestFlowActivityBase extends RideRequestFlowBaseActivity {
    /**
     * Kept separate from the superclass's private flag. Every inject() call made through dynamic
     * dispatch lands on this override.
     */
    private boolean injected2 = false;

    RideRequestFlowActivityBase() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new f.b() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    protected
    void inject() {
        // A listener registered by a superclass also dispatches here, so this flag keeps injection
        // to a single run.
        if (!injected2) {
            injected2 = true;
            ab.c_2 componentHolder = (ab.c_2) ab.e_2.a(this);
            Object componentManager = componentHolder.D0();
            RideRequestFlowActivityInjector injector = (RideRequestFlowActivityInjector) componentManager;
            // Only RideRequestFlowActivityInjector runs, because this override never calls
            // super.inject().
            injector.inject((RideRequestFlowActivity) ab.e_2.a(this));
        }
    }
}
