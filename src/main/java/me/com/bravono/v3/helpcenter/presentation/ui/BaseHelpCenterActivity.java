/*
 * Base activity that wires Hilt member injection into the help center screen. Both constructors
 * register a context listener, so injectOnce runs as soon as a context exists, ahead of onCreate.
 * The component manager is built lazily and shared by generatedComponent and componentManager.
 * onCreate then takes the saved-state handle holder from that manager, and onDestroy clears it.
 */
package me.com.bravono.v3.helpcenter.presentation.ui;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseHelpCenterActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lazy creation in getComponentHolder publishes a fully built
     * manager to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager _componentHolder;
    private SavedStateHandleHolder _componentManager;
    private final Object _componentLock = new Object();
    /**
     * Guards injectOnce so members are injected at most once, even if the context listener fires
     * again.
     */
    private boolean _injected = false;

    BaseHelpCenterActivity() {
        registerContextListener();
    }

    BaseHelpCenterActivity(int i) {
        super(i);
        registerContextListener();
    }

    // Injection runs once the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseHelpCenterActivity.this.injectOnce();
            }
        });
    }

    private void setupComponentManager() {
        SavedStateHandleHolder holder = getComponentHolder().getSavedStateHandleHolder();
        this._componentManager = holder;
        // Only an invalid holder is given the activity's default view-model creation extras.
        if (holder.isInvalid()) {
            this._componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentHolder().generatedComponent();
    }

    // Lazily created with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentHolder() {
        if (this._componentHolder == null) {
            synchronized (this._componentLock) {
                if (this._componentHolder == null) {
                    this._componentHolder = createComponentHolder();
                }
            }
        }
        return this._componentHolder;
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentHolder();
    }

    /**
     * Protected so a subclass can supply its own manager; it runs at most once, under
     * _componentLock.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentHolder() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!this._injected) {
            // The flag is set before injecting, so a re-entrant call during injection skips it.
            // The component must implement HelpCenterV3Injector, and this activity must be a
            // HelpCenterV3Activity.
            this._injected = true;
            ((HelpCenterV3Injector) generatedComponent()).injectMembers((HelpCenterV3Activity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's activity-level factory so injected view models
        // can be created for this activity.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null if onDestroy runs without onCreate having reached
        // setupComponentManager, hence the check.
        SavedStateHandleHolder activityComponentManager = this._componentManager;
        if (activityComponentManager != null) {
            activityComponentManager.clear();
        }
    }
}
