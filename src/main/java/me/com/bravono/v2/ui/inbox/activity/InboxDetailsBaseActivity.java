/*
 * Supplies the Hilt base for InboxDetailsActivity. The constructor registers a context-available
 * listener that calls inject(), which runs once and passes the activity to the component taken
 * from the lazily built ActivityComponentManager. onCreate gets that manager's
 * SavedStateHandleHolder and gives it the default creation extras when it is invalid, and
 * onDestroy clears the holder. generatedComponent(), componentManager() and initViewModel all use
 * the one cached manager. getDefaultViewModelProviderFactory wraps the superclass factory in
 * Hilt's activity factory.
 */
package me.com.bravono.v2.ui.inbox.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.presentation.shared.activity.BaseActivity;

public abstract class InboxDetailsBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

    InboxDetailsBaseActivity() {
        // Listeners run during ComponentActivity's onCreate, so injection finishes before subclass
        // code that follows super.onCreate.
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
        // Because the field is volatile, the unlocked read never sees a half-built manager. The
        // recheck under the lock keeps two threads from both creating a manager.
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
     * A subclass may override this to supply its own manager; the first result is cached and never
     * replaced.
     */
    protected
    dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected
    void inject() {
        if (!injected) {
            // Setting the flag first makes any later or re-entrant call skip injection.
            injected = true;
            ((InboxDetailsActivityInjector) generatedComponent()).inject((InboxDetailsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public
    ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initViewModel() {
        savedStateHolder = getComponentManager().getSavedStateHandleHolder();
        // Only an invalid holder receives creation extras; a valid one keeps what it already has.
        if (savedStateHolder.isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, by which point the listener has already injected the
        // activity.
        initViewModel();
    }

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        // Null when initViewModel never ran; the check prevents a NullPointerException.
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
