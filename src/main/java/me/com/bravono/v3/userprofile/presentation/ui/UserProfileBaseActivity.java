/*
 * Connects a Hilt activity component to an AppCompatActivity. A context-available listener
 * registered in each constructor triggers one-time member injection during super.onCreate, before
 * initViewModel runs. onCreate then fetches the saved-state handle holder from the same component
 * manager, and onDestroy clears it. The manager is built lazily under a lock and shared by
 * injection, generatedComponent() and view model setup, while the default view model factory is
 * wrapped by Hilt's activity factory.
 */
package me.com.bravono.v3.userprofile.presentation.ui;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class UserProfileBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * Volatile, so the double-checked creation in getComponentManager publishes a fully built
   * manager to other threads.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private SavedStateHandleHolder viewModelHandle;

  /**
   * Set before injecting, so any later injectActivity call returns without injecting again.
   */
  private boolean injected = false;

  UserProfileBaseActivity() {
    super();
    this.setupContextListener();
  }

  UserProfileBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    this.setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initViewModel() {
    // Needs the component manager, which getComponentManager creates on first use if injection has
    // not already done so.
    viewModelHandle = getComponentManager().getSavedStateHandleHolder();
    if (viewModelHandle.isInvalid()) {
        viewModelHandle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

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

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return this.getComponentManager();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Protected so subclasses can override it; the unchecked cast assumes the runtime object is a
   * UserProfileActivity.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      UserProfileActivityInjector hiltInternalInjector = (UserProfileActivityInjector) this.generatedComponent();
      hiltInternalInjector.inject((UserProfileActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory through to Hilt's activity factory, which returns the factory
    // used for this activity's view models.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    initViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // viewModelHandle stays null until initViewModel has run, so this skips clearing when onCreate
    // never got that far.
    if (viewModelHandle != null) {
      viewModelHandle.clear();
    }
  }
}
