package me.com.bravono.v2.ui.inbox.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.presentation.shared.activity.BaseActivity;

/**
 * Injects InboxDetailsActivity once, when its context first becomes available, and handles saved
 * state from onCreate to onDestroy.
 */
public abstract class InboxDetailsBaseActivity extends BaseActivity implements ab.c_2 {
    private volatile Ya.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private Ya.h_2 savedStateHolder;

    InboxDetailsBaseActivity() {
        // Registered in the constructor, so injection happens inside super.onCreate, before
        // initViewModel.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new f.b() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final
    Ya.a_2 getComponentManager() {
        // Double-checked locking. Volatile makes the unlocked read safe, and the recheck under the
        // lock keeps a single manager.
        if (componentManager == null) {
            Object componentObj2 = componentLock;
            synchronized (componentObj2) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected
    Ya.a_2 createComponentManager() {
        return new Ya.a_2(this);
    }

    protected
    void inject() {
        // Guards against a second injection if the listener fires more than once.
        if (!injected) {
            injected = true;
            ((InboxDetailsActivityInjector) D0()).inject((InboxDetailsActivity) ab.e_2.a(this));
        }
    }

    @Override
    public
    ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    private void initViewModel() {
        // Runs only after super.onCreate has completed, because it needs the component manager.
        savedStateHolder = getComponentManager().b();
        if (savedStateHolder.b()) {
            savedStateHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        // Stays null if onCreate never reached initViewModel.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }

    @Override
    public final Object D0() {
        // Final, so subclasses can't bypass the single lazily built component manager.
        return getComponentManager().D0();
    }

    public ab.b getGeneratedComponent() {
        return getComponentManager();
    }
}
