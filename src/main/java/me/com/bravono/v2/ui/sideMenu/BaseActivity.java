package me.com.bravono.v2.ui.sideMenu;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * The injecting base of AboutActivityV2 (the locale base of the v2 screens below it): its
 * members are injected through the activity component before onCreate.
 */
public abstract class BaseActivity extends me.com.bravono.v2.ui.base.BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentCache;
  private final Object componentLock = new Object();

  private boolean injected = false;

  BaseActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    componentManager = getComponentManager().getSavedStateHandleHolder();
    if (componentManager.isInvalid()) {
      componentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /** Returns the generated component. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns the lazily created ComponentManager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking; volatile prevents another thread from seeing a partly constructed
    // manager.
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = createComponentManager();
        }
      }
    }
    return componentCache;
  }

  // Component manager seen through the holder interface.
  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /** Constructs a new ComponentManager. */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag limits injection to one run per activity instance, even if the listener fires
    // again.
    if (!injected) {
      injected = true;
      ((AboutActivityV2Injector) generatedComponent()).injectAboutActivityV2(
          (AboutActivityV2) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)
      );
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null unless onCreate reached injectIfNeeded, so the cleanup call is skipped then.
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
