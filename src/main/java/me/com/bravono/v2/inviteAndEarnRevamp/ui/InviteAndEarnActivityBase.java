package me.com.bravono.v2.inviteAndEarnRevamp.ui;

import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

/**
 * Owns its own component manager; D0() delegates to it, and injectMembers casts that result to
 * InviteAndEarnActivityInjector.
 */
public abstract class InviteAndEarnActivityBase<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements ab.c_2 {
  /**
   * volatile is required for double-checked locking; without it, another thread could see a partly
   * constructed manager.
   */
  private volatile Ya.a_2 componentManager;

  private final Object componentLock = new Object();

  private h_2 lifecycleComponent;

  InviteAndEarnActivityBase() {
    // The listener fires inside super.onCreate, so members are injected before
    // setupComponentLifecycle runs.
    registerInjector();
  }
  private void registerInjector() {
    addOnContextAvailableListener(new f.b() {
      @Override
      public void a(Context context) {
        InviteAndEarnActivityBase.this.injectMembers();
      }
    });
  }


  private void setupComponentLifecycle() {
    lifecycleComponent = getComponentManager().b();
    if (lifecycleComponent.b()) {
      lifecycleComponent.c(getDefaultViewModelCreationExtras());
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

  // Lazily creates the component manager with double-checked locking.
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

  public ab.b getComponent(){
    return getComponentManager();
  }

  /**
   * Overridable; getComponentManager calls it at most once per activity, while holding
   * componentLock.
   */
  protected Ya.a_2 createComponentManager() {
    return new Ya.a_2(InviteAndEarnActivityBase.this);
  }

  private boolean injected = false;

  protected void injectMembers() {
    // Members are injected only once.
    if (!injected) {
      // The flag is set before injecting, so a failed injection is not attempted again.
      injected = true;
      ((InviteAndEarnActivityInjector) D0()).injectMembers((InviteAndEarnActivity) ab.e_2.a(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupComponentLifecycle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // lifecycleComponent stays null if onCreate never reached setupComponentLifecycle.
    if (lifecycleComponent != null) {
      lifecycleComponent.a();
    }
  }
}
