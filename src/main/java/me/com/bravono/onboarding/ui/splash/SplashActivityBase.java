package me.com.bravono.onboarding.ui.splash;

import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.S;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

/**
 * Injects SplashActivity once, when its context first becomes available. componentHolder is set in
 * onCreate and released in onDestroy.
 */
public abstract class SplashActivityBase<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements ab.c_2 {
  private final Object componentLock = new Object();
  private h_2 componentHolder;
  private volatile Ya.a_2 generatedComponentManager;
  private boolean injected = false;

  SplashActivityBase() {
    super();
    // Registered in the constructor so the listener is in place before onCreate dispatches context
    // availability.
    this.registerContextListener();
  }

  /**
   * Injects the activity once, when its context first becomes available.
   */
  protected void injectIfNeeded() {
    // The flag is set before injecting, so a repeated context callback does not inject a second
    // time.
    if (!injected) {
      injected = true;
      ((SplashActivityInjector) D0()).injectActivity((SplashActivity) ab.e_2.a(this));
    }
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new f.b() {
      @Override
      public void a(Context context) {
        injectIfNeeded();
      }
    });
  }


  private void initComponentHolder() {
    componentHolder = componentManager().b();
    // Creation extras are passed only when componentHolder.b() returns true.
    if (componentHolder.b()) componentHolder.c(getDefaultViewModelCreationExtras());
  }

  @Override
  public final Object D0() {
    return componentManager().D0();
  }

  @Override
  public S.c_2 getDefaultViewModelProviderFactory() {
    return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager used by this Activity.
   *
   * @return the component manager used by this Activity.
   */
  public ab.b generatedComponent() {
    return componentManager();
  }

  /**
   * Returns the component manager, creating it on first use.
   *
   * @return the component manager of this Activity.
   */
  public final Ya.a_2 componentManager() {
    // The volatile field makes a manager created on one thread visible to others. The lock keeps
    // creation to at most one.
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  /**
   * Creates the component manager of this Activity.
   */
  protected Ya.a_2 createComponentManager() {
    return new Ya.a_2(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ComponentActivity.onCreate dispatches context availability, so injection has already run
    // before initComponentHolder.
    super.onCreate(savedInstanceState);
    initComponentHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // componentHolder is still null if onCreate never reached initComponentHolder.
    if (componentHolder != null) componentHolder.a();
  }
}
