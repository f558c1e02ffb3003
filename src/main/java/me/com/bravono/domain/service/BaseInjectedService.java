package me.com.bravono.domain.service;

import Ya.i_2;

import preconditions.b;
import preconditions.c_2;
import preconditions.e_2;

import android.app.Service;

/**
 * Builds its component on first use and injects the service's members once, from onCreate.
 */
public abstract class BaseInjectedService extends Service implements c_2 {
    /**
     * volatile so the double-checked read in component() sees a fully built component.
     */
    private volatile i_2 component;
    private final Object lock = new Object();

    private boolean injected = false;

    @Override
    public final Object D0() {
        return component().D0();
    }

    /**
     * Lazily creates the component manager, using double-checked locking.
     */
    public final i_2 component() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }

        return component;
    }


    public b b() {
        return component();
    }

    protected i_2 createComponent() {
        return new i_2(this);
    }

    /**
     * Injects this service's members once, on the first call.
     */
    protected void injectService() {
        if(!injected){
            // The flag is set before injecting, so a failed inject is not retried. The cast below
            // only holds when this service is a LiveActivityService.
            injected = true;
            ((ServiceMembersInjector) D0())
                    .inject((LiveActivityService) e_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Members are injected before super.onCreate, so they are set before any creation logic
        // runs.
        injectService();
        super.onCreate();
    }
}
