/*
 * Base for a Compose activity that wires Hilt member injection. The constructor registers a
 * context listener, and when a context arrives, injectIfNeeded() takes the component from a lazily
 * built ActivityComponentManager, casts it to SplashActivityInjector and passes this activity cast
 * to SplashActivity. onCreate then takes the SavedStateHandleHolder from the same manager, and
 * onDestroy clears it. View models come from Hilt's activity factory wrapped around the superclass
 * default, and the manager is created once under a lock so every lookup shares it.
 */
package me.com.bravono.onboarding.ui.splash;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

public abstract class SplashActivityBase<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();
  private SavedStateHandleHolder componentHolder;
  /**
   * Volatile so that the unlocked first read in componentManager() sees a fully built manager
   * published by another thread.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager generatedComponentManager;
  /**
   * Set before the injection call, so a repeated context callback does nothing, and a failed
   * injection is not retried.
   */
  private boolean injected = false;

  SplashActivityBase() {
    super();
    // Registered in the constructor, before any context exists, so the listener is already in
    // place when the context becomes available.
    this.registerContextListener();
  }

  /**
   * Injects the activity once, when its context first becomes available.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SplashActivityInjector) generatedComponent()).injectActivity((SplashActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }


  private void initComponentHolder() {
    // Kept in a field so that onDestroy clears the same holder that was set up here.
    componentHolder = componentManager().getSavedStateHandleHolder();
    // Creation extras are passed only when componentHolder.isInvalid() returns true.
    if (componentHolder.isInvalid()) componentHolder.setExtras(getDefaultViewModelCreationExtras());
  }

  @Override
  public final Object generatedComponent() {
    // The manager builds the component on first use; injectIfNeeded() relies on it also
    // implementing SplashActivityInjector.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory in Hilt's activity factory, which receives this
    // activity together with that default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   *
   * @return the component manager of this Activity.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from building two managers.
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
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    // Overridable hook; componentManager() calls it only on first use, under componentLock.
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // componentHolder stays null until initComponentHolder() runs in onCreate, so this check
    // covers a destroy that comes before it.
    if (componentHolder != null) componentHolder.clear();
  }
}
