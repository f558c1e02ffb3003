package me.com.bravono.v2.ui.ride.activities;

import android.content.Context;

import me.com.bravono.ridehailing.utils.RideHailingBaseActivity;

public abstract class RideRequestFlowBaseActivityBase extends RideHailingBaseActivity {
    private boolean injected = false;

    RideRequestFlowBaseActivityBase() {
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
        // A superclass listener calling inject() also reaches this override, so the flag limits
        // injection to one run.
        if (!injected) {
            injected = true;
            ab.c_2 componentHolder = (ab.c_2) ab.e_2.a(this);
            Object componentManager = componentHolder.D0();
            // The cast throws ClassCastException if D0() returns something that isn't a
            // RideRequestFlowBaseActivityInjector.
            RideRequestFlowBaseActivityInjector injector = (RideRequestFlowBaseActivityInjector) componentManager;
            injector.inject((RideRequestFlowBaseActivity) ab.e_2.a(this));
        }
    }
}
