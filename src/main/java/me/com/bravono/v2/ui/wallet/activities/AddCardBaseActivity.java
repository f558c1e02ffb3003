/*
 * Routes injection for add-card activities by runtime type: an AddCardRevampedActivity goes to
 * injectAddCardRevampedActivity and any other instance to injectAddCardActivity, both on
 * AddCardInjector. onCreate reads a SavedStateHandleHolder from the lazily built
 * ActivityComponentManager and onDestroy clears it.
 */
package me.com.bravono.v2.ui.wallet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

/**
 * Base for the add-card activities (AddCardActivity, AddCardRevampedActivity). It owns the component manager and injects members once a context
 * becomes available.
 */
public abstract class AddCardBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a manager assigned under componentLock is seen fully built by threads that read it
   * without the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Never cleared, so a second context-available callback on this instance injects nothing.
   */
  private boolean injected = false;

  private SavedStateHandleHolder lifecycleHolder;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  AddCardBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        AddCardBaseActivity.this.onContextAvailable();
      }
    });
  }

  private void initComponentHolder() {
    lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
    // Only an invalid holder is given the default ViewModel creation extras.
    if (lifecycleHolder.isInvalid()) {
      lifecycleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked check avoids the lock once the manager exists; the locked recheck stops two
    // threads that both saw null from building two.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the activity's members once, when its context becomes available.
  protected void onContextAvailable() {
    if (!injected) {
      injected = true;
      // The flag is set first. An AddCardRevampedActivity is injected and the method returns;
      // anything else is cast to AddCardActivity, so a subclass that is neither throws
      // ClassCastException, as does a component not implementing AddCardInjector.
      if (this instanceof AddCardRevampedActivity) {
        ((AddCardInjector) generatedComponent()).injectAddCardRevampedActivity((AddCardRevampedActivity) this);
        return;
      }
      ((AddCardInjector) generatedComponent()).injectAddCardActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initComponentHolder.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
