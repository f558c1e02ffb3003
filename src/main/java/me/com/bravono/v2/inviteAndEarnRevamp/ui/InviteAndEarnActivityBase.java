/*
 * Abstract Compose activity base that runs one-time injection for InviteAndEarnActivity and routes
 * view-model creation through Hilt's factories. A context-available listener registered in the
 * constructor triggers injection through the generated component. onCreate then takes the
 * manager's SavedStateHandleHolder and gives it default creation extras when it reports invalid,
 * and onDestroy clears that holder. The component manager is created lazily and shared by
 * generatedComponent, componentManager and the holder setup.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

/**
 * Owns its own component manager; generatedComponent() delegates to it, and injectMembers casts that result to
 * InviteAndEarnActivityInjector.
 */
public abstract class InviteAndEarnActivityBase<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked read in getComponentManager sees a fully built manager
   * from any thread.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Dedicated lock object, so creating the manager does not lock on the activity itself.
   */
  private final Object componentLock = new Object();

  /**
   * Null until onCreate runs setupComponentLifecycle, hence the null check in onDestroy.
   */
  private SavedStateHandleHolder lifecycleComponent;

  InviteAndEarnActivityBase() {
    registerInjector();
  }
  private void registerInjector() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        InviteAndEarnActivityBase.this.injectMembers();
      }
    });
  }


  private void setupComponentLifecycle() {
    // Called after super.onCreate; a valid holder is left as is, and only an invalid one receives
    // the default extras.
    lifecycleComponent = getComponentManager().getSavedStateHandleHolder();
    if (lifecycleComponent.isInvalid()) {
      lifecycleComponent.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory with Hilt's activity factory, so Hilt-injected view models are
    // built by Hilt and any others fall back to the default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager(){
    return getComponentManager();
  }

  /**
   * Protected so a subclass can supply another manager; the double-checked lock means it runs at
   * most once per activity.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(InviteAndEarnActivityBase.this);
  }

  private boolean injected = false;

  protected void injectMembers() {
    // Members are injected only once.
    if (!injected) {
      // The flag is set first, so a failing cast or injection is not retried; generatedComponent
      // may build the component on this first call.
      injected = true;
      ((InviteAndEarnActivityInjector) generatedComponent()).injectMembers((InviteAndEarnActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Guards against onDestroy running when onCreate did not reach setupComponentLifecycle.
    if (lifecycleComponent != null) {
      lifecycleComponent.clear();
    }
  }
}
