package me.com.bravono.v2.ui.account.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.presentation.shared.activity.BaseActivity;

/**
 * Base activity that injects the dependencies of DeleteAccountActivity
 */
public abstract class DeleteAccountBaseActivity extends BaseActivity implements ab.c_2 {
    private Ya.h_2 componentManager;

    /**
     * Created lazily with double-checked locking. Volatile is needed so another thread never sees
     * a partly built component.
     */
    private volatile Ya.a_2 component;
    private final Object componentLock = new Object();
    /**
     * Ensures injection runs at most once per instance, even if the listener fires again.
     */
    private boolean injected = false;

    /**
     * Constructs the base Activity
     */
    DeleteAccountBaseActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available, and fields are set before onCreate code reads them.
        registerInjector();
    }

    private void registerInjector() {
        // Register the injector
        addOnContextAvailableListener(
                new f.b() {
                    @Override
                    public void a(Context context) {
                        // Called before super.onCreate()
                        injectActivity();
                    }
                });
    }

    /**
     * Runs after super.onCreate(), so the default creation extras are read from a created
     * activity. They are passed on only when b() returns true.
     */
    private void initComponentManager() {
        final Ya.a_2 activityComponent = getComponent();

        componentManager = activityComponent.b();

        if (componentManager.b()) {

            // Initialize with the default creation extras
            componentManager.c(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object D0() {
        return getComponent().D0();
    }



    /**
     * Returns the component
     */
    public final Ya.a_2 getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public ab.b getComponentProvider() {
        return getComponent();
    }

    /**
     * Returns the component
     */
    protected Ya.a_2 createComponent() {
        return new Ya.a_2(this);
    }

    /**
     * Injects the activity. Called before super.onCreate() through the context-available listener.
     */
    protected void injectActivity() {
        if (!injected) {
            // The flag is set before inject, so a reentrant call during injection does not inject
            // a second time.
            injected = true;
             ((DeleteAccountActivityInjector) D0()).inject(((DeleteAccountActivity) (ab.e_2.a(this))));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never reached initComponentManager, so a() is skipped.
        if (componentManager != null) {
            componentManager.a();
        }
    }
}
