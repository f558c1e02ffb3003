/*
 * Generic base for SubscriptionActivity that layers Hilt activity injection over
 * ComposeBaseActivity for any BaseViewModel type. Its only constructor registers a
 * context-available listener, so injection happens once, ahead of setupComponent in onCreate. The
 * lazily built ActivityComponentManager serves injection, generatedComponent and the
 * SavedStateHandleHolder, which onDestroy clears. The view model factory from ComposeBaseActivity
 * is wrapped so component-bound view models resolve through Hilt, and subclasses must be
 * SubscriptionActivity because injectActivity casts this to that type.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import preconditions.IdentityUtils;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

public abstract class SubscriptionBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements GeneratedComponentManagerHolder {
  /**
   * Set in onCreate and left null if the activity ends before that, which onDestroy allows for.
   */
  private SavedStateHandleHolder lifecycleHandle;

  /**
   * volatile so the unlocked check in getComponentManager sees a fully assigned reference.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Ensures injectActivity injects fields only on its first call.
   */
  private boolean injected = false;

  SubscriptionBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void setupComponent() {
    this.lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
    // When the holder reports invalid, it receives this activity's default view model creation
    // extras.
    if (this.lifecycleHandle.isInvalid()) {
      this.lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fallback is ComposeBaseActivity's factory, used for view models that the component does
    // not bind.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // Outer check skips the lock once a manager exists; the inner check keeps two racing threads
    // from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  /**
   * Overridable hook, called at most once per activity through getComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((SubscriptionActivityInjector) generatedComponent()).injectSubscriptionActivity((SubscriptionActivity) IdentityUtils.identity(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when setupComponent never ran.
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }
}
