/*
 * Hilt base for onboarding activities. The constructor registers a context listener that injects
 * dependencies once through the generated component; onCreate then sets up the saved-state holder,
 * and onDestroy clears it. A single lazily built component manager backs injection,
 * generatedComponent and the saved-state setup, and default view model creation goes through
 * Hilt's activity factory.
 */
package me.com.bravono.v3.onboarding.ui;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

public abstract class OnboardingBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Marked volatile so the double-checked read in getComponentManager sees a fully built manager
     * without taking the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private SavedStateHandleHolder stateHelper;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. Registering the listener in
     * the constructor puts it in place before any lifecycle callback runs.
     */
    OnboardingBaseActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                OnboardingBaseActivity.this.onContextAvailable();
            }
        });
    }

    private void setupSavedState() {
        SavedStateHandleHolder helper = getComponentManager().getSavedStateHandleHolder();
        this.stateHelper = helper;
        // An invalid holder receives this activity's default view model creation extras; a valid
        // holder is left as it is.
        if (helper.isInvalid()) {
            this.stateHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's activity factory instead of discarding it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Created lazily with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    // Injects the activity's dependencies once.
    protected void onContextAvailable() {
        if (!this.injected) {
            // The flag is set before inject is called, so a repeated callback skips injection. The
            // generated component must implement OnboardingActivityInjector, and this object must
            // be an OnboardingActivity, or a cast fails.
            this.injected = true;
            ((OnboardingActivityInjector) generatedComponent()).inject((OnboardingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSavedState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentManager = this.stateHelper;
        // The holder is null if setupSavedState never ran, for example when super.onCreate threw
        // before reaching it.
        if (activityComponentManager != null) {
            activityComponentManager.clear();
        }
    }
}
