/*
 * Adds an injection step that treats the activity as a RideRequestFlowActivity. The constructor
 * registers another context-available listener, and the overriding inject() uses its own flag to
 * pass the activity to the generated component's RideRequestFlowActivityInjector.
 */
package me.com.bravono.v2.ui.ride.activities;

import android.content.Context;

public abstract class RideRequestFlowActivityBase extends RideRequestFlowBaseActivity {
    /**
     * inject() is dispatched virtually, so every listener that calls it reaches this override;
     * this flag limits its body to one run.
     */
    private boolean injected2 = false;

    RideRequestFlowActivityBase() {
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

    @Override
    protected
    void inject() {
        if (!injected2) {
            injected2 = true;
            // Throws ClassCastException unless some superclass implements
            // GeneratedComponentManagerHolder.
            dagger.hilt.internal.GeneratedComponentManagerHolder componentHolder = (dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            Object componentManager = componentHolder.generatedComponent();
            RideRequestFlowActivityInjector injector = (RideRequestFlowActivityInjector) componentManager;
            injector.inject((RideRequestFlowActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
