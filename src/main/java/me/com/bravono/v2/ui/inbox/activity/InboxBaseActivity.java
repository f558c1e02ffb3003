package me.com.bravono.v2.ui.inbox.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.presentation.shared.activity.BaseActivity;

/**
 * Injects InboxActivity once, when its context first becomes available, and manages saved state
 * across create and destroy.
 */
public abstract class InboxBaseActivity extends BaseActivity implements ab.c_2 {
    private volatile Ya.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private Ya.h_2 savedStateHolder;

    InboxBaseActivity() {
        // Registered in the constructor, so fields are injected during super.onCreate, before
        // initViewModel runs.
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
        // The volatile field makes the unlocked first read see a fully built manager. The second
        // check stops two threads from each creating one.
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
        // The flag keeps injection to a single run even if the listener fires again.
        if (!injected) {
            injected = true;
            ((InboxActivityInjector) D0()).inject((InboxActivity) ab.e_2.a(this));
        }
    }

    @Override
    public
    ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    private void initViewModel() {
        // Needs the component manager, so this can only run after construction.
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
        // Null if initViewModel never ran.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }

    @Override
    public final Object D0() {
        // Final, so every caller goes through the lazily created, shared component manager.
        return getComponentManager().D0();
    }

    public ab.b getGeneratedComponent() {
        return getComponentManager();
    }
}
