/*
 * Runs one-time injection for RideRequestFlowBaseActivity. The constructor registers a
 * context-available listener that calls inject(). inject() reads the generated component from this
 * activity as a GeneratedComponentManagerHolder, casts it to RideRequestFlowBaseActivityInjector
 * and hands it the activity.
 */
package me.com.bravono.v2.ui.ride.activities;

import android.content.Context;

import me.com.bravono.ridehailing.utils.RideHailingBaseActivity;

public abstract class RideRequestFlowBaseActivityBase extends RideHailingBaseActivity {
    /**
     * Private to this class; it is set before injecting, so a repeat or re-entrant call skips the
     * body.
     */
    private boolean injected = false;

    RideRequestFlowBaseActivityBase() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * The listener calls inject() virtually, so a subclass override replaces this body rather than
     * adding to it.
     */
    protected
    void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if no class in the hierarchy implements
            // GeneratedComponentManagerHolder.
            dagger.hilt.internal.GeneratedComponentManagerHolder componentHolder = (dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            Object componentManager = componentHolder.generatedComponent();
            // The cast throws ClassCastException if generatedComponent() returns something that isn't a
            // RideRequestFlowBaseActivityInjector.
            RideRequestFlowBaseActivityInjector injector = (RideRequestFlowBaseActivityInjector) componentManager;
            injector.inject((RideRequestFlowBaseActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
