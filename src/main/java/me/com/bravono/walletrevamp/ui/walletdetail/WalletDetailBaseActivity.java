/*
 * Gives wallet detail activities component-based member injection and view model wiring. The
 * constructor registers a context-available listener whose injectOnce call casts the generated
 * component to WalletDetailInjector and injects this activity. That component comes from an
 * ActivityComponentManager, which getComponentManager creates on first use. After super.onCreate,
 * onCreate stores the manager's SavedStateHandleHolder and gives it the default creation extras if
 * it reports invalid, and onDestroy clears it.
 */
package me.com.bravono.walletrevamp.ui.walletdetail;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

/**
 * Base activity for the wallet detail screen that injects its members once a context is available.
 *
 * @param <VM> required view model
 */
public abstract class WalletDetailBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked first check of
     * getComponentManager also sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Own monitor for creating componentManager, so this lock does not contend with code
     * synchronizing on the activity itself.
     */
    private final Object componentLock = new Object();
    /**
     * Null until onCreate runs setupViewModelDelegate, which is why onDestroy checks it before
     * clearing.
     */
    private SavedStateHandleHolder delegateHolder;
    /**
     * Set before injectActivity runs, so a repeated listener call does nothing and an injection
     * that throws is not retried.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it; registering here puts the
     * listener in place before any context-available dispatch.
     */
    WalletDetailBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Every dispatch reaches injectOnce, whose flag limits injection to the first one.
                injectOnce();
            }
        });
    }

    /**
     * Hands the default creation extras to the holder when it asks for them.
     */
    private void setupViewModelDelegate() {
        // getComponentManager creates the manager if it does not exist yet, so this step does not
        // depend on injection having run.
        delegateHolder = getComponentManager().getSavedStateHandleHolder();
        // Extras are written only to an invalid holder; a holder that reports valid keeps what it
        // already has.
        if (delegateHolder.isInvalid()) {
            delegateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through getComponentManager, so whichever caller comes first triggers
        // creation of the manager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is handed to DefaultViewModelFactories to be wrapped.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager, guarded by a double-checked lock.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Once the manager exists, callers return here without taking the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check under the lock stops two threads that both passed the first
                // check from creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the same manager as getComponentManager, in the interface type
     * GeneratedComponentManagerHolder declares.
     */
    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Creates the component manager. Subclasses may override this.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        // getComponentManager calls this under componentLock and only while the field is still
        // null.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless generatedComponent() yields a WalletDetailInjector and
            // dagger.hilt.internal.UnsafeCasts.unsafeCast(this) yields a WalletDetailActivity.
            WalletDetailInjector walletDetailInjector = (WalletDetailInjector) generatedComponent();
            walletDetailInjector.injectActivity((WalletDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned.
        setupViewModelDelegate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips clear() when onCreate never reached setupViewModelDelegate.
        if (delegateHolder != null) {
            delegateHolder.clear();
        }
    }
}
