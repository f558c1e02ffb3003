/*
 * Connects a ManageSubscriptionActivity to its dependency-injection component. The constructor
 * registers a context-available listener that injects members via ManageSubscriptionInjector;
 * onCreate takes a SavedStateHandleHolder from the lazily created ActivityComponentManager and
 * onDestroy clears it.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription;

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

public abstract class ManageSubscriptionBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so threads that skip the lock still see a fully constructed manager once it is
   * assigned.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Not reset anywhere, so later callbacks on this instance do not inject again.
   */
  private boolean injected = false;

  private SavedStateHandleHolder lifecycleHolder;

  /**
   * Package-private: only classes in this package can subclass it.
   */
  ManageSubscriptionBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        ManageSubscriptionBaseActivity.this.onContextAvailable();
      }
    });
  }

  private void initComponentHolder() {
    lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports itself invalid.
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
    // Double-checked locking: after the first build no lock is taken, and the inner check keeps
    // two racing threads from creating two managers.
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
      // Raised before injecting; the component has to implement ManageSubscriptionInjector and
      // this has to be a ManageSubscriptionActivity, otherwise a ClassCastException is thrown.
      injected = true;
      ((ManageSubscriptionInjector) generatedComponent()).injectManageSubscriptionActivity(UnsafeCasts.unsafeCast(this));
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
    // Stays null if onCreate never reached initComponentHolder.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
