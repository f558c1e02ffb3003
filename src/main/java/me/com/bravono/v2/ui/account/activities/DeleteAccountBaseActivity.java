/*
 * Connects Hilt injection to the account deletion activity by owning its ActivityComponentManager.
 * The constructor registers a context-available listener, which fires before super.onCreate and
 * calls injectActivity. That call builds the component lazily through getComponent. After
 * onCreate, the component's SavedStateHandleHolder is fetched and seeded with default creation
 * extras if needed, and onDestroy clears it. The default ViewModel factory is wrapped so
 * ViewModels requested from this activity can be injected.
 */
package me.com.bravono.v2.ui.account.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.presentation.shared.activity.BaseActivity;

/**
 * Base activity that injects the dependencies of DeleteAccountActivity
 */
public abstract class DeleteAccountBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

    /**
     * Marked volatile so the double-checked locking in getComponent publishes a fully built
     * manager to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;
    private final Object componentLock = new Object();
    /**
     * Makes injection one-shot; a second call to injectActivity does nothing.
     */
    private boolean injected = false;

    /**
     * Constructs the base Activity
     */
    DeleteAccountBaseActivity() {
        // Registering from the constructor makes injection run when the context becomes available,
        // which is before onCreate.
        registerInjector();
    }

    private void registerInjector() {
        // Register the injector
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        // Called before super.onCreate()
                        injectActivity();
                    }
                });
    }

    private void initComponentManager() {
        final dagger.hilt.android.internal.managers.ActivityComponentManager activityComponent = getComponent();

        componentManager = activityComponent.getSavedStateHandleHolder();

        // Only a holder that is not yet valid receives the default extras; a valid holder keeps
        // what it has.
        if (componentManager.isInvalid()) {

            // Initialize with the default creation extras
            componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }



    /**
     * Returns the component
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked recheck stops two threads from each creating one.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponent();
    }

    /**
     * Returns the component
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponent() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Injects the activity. Called before super.onCreate() through the context-available listener.
     */
    protected void injectActivity() {
        // The cast to DeleteAccountActivity means any subclass other than that activity fails with
        // ClassCastException on injection.
        if (!injected) {
            // The flag is set before inject runs, so re-entering during inject cannot inject a
            // second time.
            injected = true;
             ((DeleteAccountActivityInjector) generatedComponent()).inject(((DeleteAccountActivity) (dagger.hilt.internal.UnsafeCasts.unsafeCast(this))));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory, which is passed in as the fallback for ViewModels
        // that Hilt does not inject.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Injection has already built the component by then, so
        // getComponent returns that component instead of creating another.
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if onCreate never reached initComponentManager; the check avoids calling
        // clear on a holder that was never fetched.
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
