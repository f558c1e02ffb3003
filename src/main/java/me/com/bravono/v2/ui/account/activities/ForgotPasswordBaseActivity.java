package me.com.bravono.v2.ui.account.activities;

import android.os.Bundle;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base of ForgotPasswordActivity: holds the activity component and injects the screen's
 * fields once the context is available, before onCreate reads them.
 */
public abstract class ForgotPasswordBaseActivity extends BaseAccountActivity implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    ForgotPasswordBaseActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((ForgotPasswordActivityInjector) generatedComponent()).inject((ForgotPasswordActivity) UnsafeCasts.unsafeCast(this));
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
