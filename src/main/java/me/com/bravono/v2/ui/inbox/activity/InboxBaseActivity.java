/*
 * Supplies the Hilt base for InboxActivity. The constructor registers a context-available listener
 * whose inject() runs once and asks the component of the lazily built ActivityComponentManager to
 * inject the activity. onCreate then fetches that manager's SavedStateHandleHolder and fills in
 * the default creation extras if the holder is invalid, and onDestroy clears the holder. The same
 * cached manager serves generatedComponent(), componentManager() and initViewModel.
 * getDefaultViewModelProviderFactory wraps the superclass factory in Hilt's activity factory.
 */
package me.com.bravono.v2.ui.inbox.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.presentation.shared.activity.BaseActivity;

public abstract class InboxBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

    InboxBaseActivity() {
        // ComponentActivity dispatches context-available listeners during its onCreate, so
        // injected fields are set before code that follows super.onCreate in subclasses.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final
    dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The volatile field lets the unlocked first read see a fully built manager. The second
        // check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so that a subclass can supply a different manager; getComponentManager caches
     * whatever this returns.
     */
    protected
    dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected
    void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeat or re-entrant call returns without
            // injecting again.
            injected = true;
            ((InboxActivityInjector) generatedComponent()).inject((InboxActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public
    ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initViewModel() {
        savedStateHolder = getComponentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid; a valid holder is left as it
        // is.
        if (savedStateHolder.isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so injection through the listener has already happened when
        // the holder is fetched.
        initViewModel();
    }

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        // The holder stays null if initViewModel never ran, and this check avoids a
        // NullPointerException in that case.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }
}
