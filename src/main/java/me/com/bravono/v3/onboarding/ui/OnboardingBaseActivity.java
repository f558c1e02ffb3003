package me.com.bravono.v3.onboarding.ui;

import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

/**
 * The constructor is package-private, so subclasses must live in this package.
 */
public abstract class OnboardingBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements ab.c_2 {
    /**
     * volatile lets the unlocked first read in getComponentManager see a fully built instance.
     */
    private volatile Ya.a_2 componentManager;
    private h_2 stateHelper;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registering here puts the listener in place before onCreate dispatches context availability,
     * so injection runs before setupSavedState.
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
        h_2 helper = getComponentManager().b();
        this.stateHelper = helper;
        if (helper.b()) {
            this.stateHelper.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object D0() {
        return getComponentManager().D0();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Created lazily with double-checked locking.
    public final Ya.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ab.b getComponentManagerInterface() {
        return getComponentManager();
    }

    /**
     * Subclasses may override this. It runs at most once per activity, under componentManagerLock.
     */
    protected Ya.a_2 createComponentManager() {
        return new Ya.a_2(this);
    }

    // Injects the activity's dependencies once.
    protected void onContextAvailable() {
        // The flag stops a repeated dispatch from injecting twice. D0 must return an
        // OnboardingActivityInjector and the activity must be an OnboardingActivity, or the casts
        // throw.
        if (!this.injected) {
            this.injected = true;
            ((OnboardingActivityInjector) D0()).inject((OnboardingActivity) ab.e_2.a(this));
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
        h_2 activityComponentManager = this.stateHelper;
        // stateHelper is null if onCreate never reached setupSavedState.
        if (activityComponentManager != null) {
            activityComponentManager.a();
        }
    }
}
