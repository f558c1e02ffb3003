/*
 * Connects a ManageSubscriptionDetailActivity to its dependency-injection component. A listener
 * set up in the constructor injects members via ManageSubscriptionDetailInjector; onCreate reads a
 * SavedStateHandleHolder from the lazily built ActivityComponentManager, and onDestroy clears it.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription;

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

public abstract class ManageSubscriptionDetailBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a manager set under componentLock by one thread is seen fully built by threads
   * reading without the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Never reset, so a second context-available callback on the same instance skips injection.
   */
  private boolean injected = false;

  private SavedStateHandleHolder lifecycleHolder;

  /**
   * Package-private, so only subclasses in this package can extend it.
   */
  ManageSubscriptionDetailBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        ManageSubscriptionDetailBaseActivity.this.onContextAvailable();
      }
    });
  }

  private void initComponentHolder() {
    lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the activity's default ViewModel creation extras; a valid
    // one is left as it is.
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
    // The unlocked check skips locking once the manager exists; the locked recheck stops two
    // threads that both saw null from each building one.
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
      // The flag is raised before the call; the component must implement
      // ManageSubscriptionDetailInjector and this must be a ManageSubscriptionDetailActivity, or a
      // ClassCastException follows.
      injected = true;
      ((ManageSubscriptionDetailInjector) generatedComponent()).injectManageSubscriptionDetailActivity(UnsafeCasts.unsafeCast(this));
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
    // Null when initComponentHolder never ran for this instance.
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}
