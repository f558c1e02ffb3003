package me.com.bravono.v3.helpcenter.presentation.ui;

import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.S;

public abstract class BaseHelpCenterActivity extends androidx.appcompat.app.d_2 implements ab.c_2 {
    /**
     * Volatile is required by the double-checked locking below; without it another thread could
     * see a partly built holder.
     */
    private volatile Ya.a_2 _componentHolder;
    private h_2 _componentManager;
    private final Object _componentLock = new Object();
    /**
     * Guards injectOnce so members are injected at most once per activity instance.
     */
    private boolean _injected = false;

    BaseHelpCenterActivity() {
        registerContextListener();
    }

    BaseHelpCenterActivity(int i) {
        super(i);
        registerContextListener();
    }

    // Injection runs once the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(new f.b() {
            @Override
            public void a(Context context) {
                BaseHelpCenterActivity.this.injectOnce();
            }
        });
    }

    private void setupComponentManager() {
        h_2 holder = getComponentHolder().b();
        this._componentManager = holder;
        if (holder.b()) {
            this._componentManager.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object D0() {
        return getComponentHolder().D0();
    }

    // Lazily created with double-checked locking.
    public final Ya.a_2 getComponentHolder() {
        Ya.a_2 componentImpl;
        if (this._componentHolder == null) {
            synchronized (this._componentLock) {
                if (this._componentHolder == null) {
                    this._componentHolder = createComponentHolder();
                }
            }
        }
        componentImpl = this._componentHolder;
        return componentImpl;
    }

    public ab.b getComponentManager() {
        return getComponentHolder();
    }

    /**
     * Subclasses may override this; getComponentHolder calls it at most once per instance, under
     * _componentLock.
     */
    protected Ya.a_2 createComponentHolder() {
        return new Ya.a_2(this);
    }

    protected void injectOnce() {
        if (!this._injected) {
            // The flag is set before injecting, so a second context callback does nothing, even if
            // the first injection threw.
            this._injected = true;
            ((HelpCenterV3Injector) D0()).injectMembers((HelpCenterV3Activity) ab.e_2.a(this));
        }
    }

    @Override
    public S.c_2 getDefaultViewModelProviderFactory() {
        return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before setupComponentManager assigned the field.
        h_2 activityComponentManager = this._componentManager;
        if (activityComponentManager != null) {
            activityComponentManager.a();
        }
    }
}
