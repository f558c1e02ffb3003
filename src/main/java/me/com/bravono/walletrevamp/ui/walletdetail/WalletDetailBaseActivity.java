package me.com.bravono.walletrevamp.ui.walletdetail;

import Ya.h_2;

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
public abstract class WalletDetailBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements ab.c_2 {

    /**
     * Volatile so the double-checked read in getComponentManager never sees a partly built manager
     * from another thread.
     */
    private volatile Ya.a_2 componentManager;
    private final Object componentLock = new Object();
    private h_2 delegateHolder;
    /**
     * Not volatile. injectOnce sets it before injecting, so a failed injection is not retried.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass. The listener is added here so
     * it is in place before onCreate makes the context available.
     */
    WalletDetailBaseActivity() {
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
            // Throws ClassCastException unless D0() yields a WalletDetailInjector and
            // ab.e_2.a(this) yields a WalletDetailActivity.
            WalletDetailInjector walletDetailInjector = (WalletDetailInjector) D0();
            walletDetailInjector.injectActivity((WalletDetailActivity) ab.e_2.a(this));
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
        // Stays null when onCreate never reached setupViewModelDelegate.
        if (delegateHolder != null) {
            delegateHolder.a();
        }
    }
}
