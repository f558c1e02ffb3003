/*
 * Connects a SubscriptionSuccessActivity to its dependency-injection component. Members are
 * injected through SubscriptionSuccessInjector from a listener the constructor registers; onCreate
 * fetches a SavedStateHandleHolder from the lazily built ActivityComponentManager and onDestroy
 * clears it.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess;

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

public abstract class SubscriptionSuccessBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements GeneratedComponentManagerHolder {
  /**
   * Volatile, pairing with componentLock so a manager assigned by one thread is visible, complete,
   * to readers outside the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Once true it stays true, so repeated callbacks on this instance are ignored.
   */
  private boolean injected = false;

  private SavedStateHandleHolder lifecycleHolder;

  /**
   * Package-private, limiting subclasses to this package.
   */
  SubscriptionSuccessBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        SubscriptionSuccessBaseActivity.this.onContextAvailable();
      }
    });
  }

  private void initComponentHolder() {
    lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
    // An invalid holder gets the default ViewModel creation extras; a valid holder keeps its
    // current ones.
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
    // Wraps the superclass factory rather than replacing it, handing it to
    // DefaultViewModelFactories together with this activity.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // Checked once without the lock and again inside it, so after creation no lock is taken and
    // two threads cannot both build a manager.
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
      // Set first; the component must implement SubscriptionSuccessInjector and this must be a
      // SubscriptionSuccessActivity, or a ClassCastException results.
      injected = true;
      ((SubscriptionSuccessInjector) generatedComponent()).injectSubscriptionSuccessActivity(UnsafeCasts.unsafeCast(this));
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
    // Null if initComponentHolder never ran.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
