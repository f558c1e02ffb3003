package me.com.bravono.walletrevamp.ui.wallettopup;

import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

public abstract class WalletTopUpBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements ab.c_2 {

    /**
     * Volatile, which the double-checked locking in getComponentManager needs to publish a fully
     * built manager.
     */
    private volatile Ya.a_2 componentManager;
    private final Object componentLock = new Object();
    private h_2 delegateHolder;
    /**
     * Set before injection runs, so an injection that throws is never attempted again.
     */
    private boolean injected = false;

    /**
     * The package-private constructor limits subclasses to this package. Registering here means
     * the listener exists before the context becomes available in onCreate.
     */
    WalletTopUpBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f.b() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Hands the default creation extras to the holder when it asks for them.
     */
    private void setupViewModelDelegate() {
        delegateHolder = getComponentManager().b();
        if (delegateHolder.b()) {
            delegateHolder.c(getDefaultViewModelCreationExtras());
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

    /**
     * Lazily creates the component manager, guarded by a double-checked lock.
     */
    public final Ya.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ab.b componentContext() {
        return getComponentManager();
    }

    /**
     * Creates the component manager. Subclasses may override this.
     */
    protected Ya.a_2 createComponentManager() {
        return new Ya.a_2(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // D0() must return a WalletTopUpAmountInjector and ab.e_2.a(this) a
            // WalletTopUpAmountActivity, or a ClassCastException is thrown.
            WalletTopUpAmountInjector walletTopUpAmountInjector = (WalletTopUpAmountInjector) D0();
            walletTopUpAmountInjector.injectActivity((WalletTopUpAmountActivity) ab.e_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewModelDelegate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate stopped before setupViewModelDelegate ran.
        if (delegateHolder != null) {
            delegateHolder.a();
        }
    }
}
