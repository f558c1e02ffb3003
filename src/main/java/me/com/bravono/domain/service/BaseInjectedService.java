/*
 * Android Service base that lazily builds a Hilt ServiceComponentManager for itself and injects
 * its members in onCreate, before the framework's onCreate runs. generatedComponent and
 * componentManager both go through component(), which creates the manager at most once.
 * injectService casts the generated component to ServiceMembersInjector and this service to
 * LiveActivityService.
 */
package me.com.bravono.domain.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Service;

public abstract class BaseInjectedService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked read in component() sees a fully built manager from other
     * threads.
     */
    private volatile ServiceComponentManager component;
    private final Object lock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    /**
     * Lazily creates the component manager, using double-checked locking.
     */
    public final ServiceComponentManager component() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }

        return component;
    }


    public GeneratedComponentManager<?> componentManager() {
        return component();
    }

    /**
     * Subclasses may override this to supply a different manager; it is called at most once.
     */
    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    /**
     * Injects this service's members once, on the first call.
     */
    protected void injectService() {
        if(!injected){
            // The flag is set before injecting, so a failed injection is not retried on a later
            // call.
            injected = true;
            ((ServiceMembersInjector) generatedComponent())
                    .inject((LiveActivityService) UnsafeCasts.<LiveActivityService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Fields are injected before Service.onCreate is called, so they are already set when this
        // method returns.
        injectService();
        super.onCreate();
    }
}
