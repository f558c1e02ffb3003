/*
 * Gives top-up amount activities component-based member injection and view model wiring. A
 * context-available listener registered in the constructor calls injectOnce, which casts the
 * generated component to WalletTopUpAmountInjector and injects this activity. The component comes
 * from an ActivityComponentManager created on first use by getComponentManager. onCreate, after
 * super.onCreate, stores the manager's SavedStateHandleHolder and sets its creation extras when it
 * reports invalid, and onDestroy clears it.
 */
package me.com.bravono.walletrevamp.ui.wallettopup;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

public abstract class WalletTopUpBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile, so a thread reading a non-null value in the unlocked first check of
     * getComponentManager also sees the fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Private monitor for creating componentManager, separate from any locking on the activity.
     */
    private final Object componentLock = new Object();
    /**
     * Stays null until onCreate runs setupViewModelDelegate, hence the null check in onDestroy.
     */
    private SavedStateHandleHolder delegateHolder;
    /**
     * Set before injectActivity is called, so repeated listener calls do nothing and a failed
     * injection is not attempted again.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package; registering here installs the
     * listener before any context-available dispatch.
     */
    WalletTopUpBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Each dispatch reaches injectOnce, whose flag lets only the first one inject.
                injectOnce();
            }
        });
    }

    /**
     * Hands the default creation extras to the holder when it asks for them.
     */
    private void setupViewModelDelegate() {
        // getComponentManager creates the manager if needed, so this step works whether or not
        // injection has run.
        delegateHolder = getComponentManager().getSavedStateHandleHolder();
        // Only an invalid holder receives extras; one that reports valid keeps its own.
        if (delegateHolder.isInvalid()) {
            delegateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through getComponentManager, so the first call of any kind creates the manager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed to DefaultViewModelFactories to be wrapped.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager, guarded by a double-checked lock.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check under the lock prevents two threads that both passed the first
                // check from each creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the same manager as getComponentManager, typed as GeneratedComponentManagerHolder
     * requires.
     */
    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Creates the component manager. Subclasses may override this.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        // getComponentManager calls this under componentLock and only while the field is null.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // generatedComponent() must return a WalletTopUpAmountInjector and dagger.hilt.internal.UnsafeCasts.unsafeCast(this) a
            // WalletTopUpAmountActivity, or a ClassCastException is thrown.
            WalletTopUpAmountInjector walletTopUpAmountInjector = (WalletTopUpAmountInjector) generatedComponent();
            walletTopUpAmountInjector.injectActivity((WalletTopUpAmountActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
