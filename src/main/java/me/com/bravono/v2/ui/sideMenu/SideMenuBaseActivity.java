/*
 * Base activity whose injection step treats this as a WebViewActivityV2 and hands it to the
 * component's WebViewActivityV2Injector. A context-available listener registered in both
 * constructors triggers injection once, ahead of setupComponent in onCreate. The
 * ActivityComponentManager is built lazily and shared by injection, generatedComponent and the
 * SavedStateHandleHolder setup; onDestroy clears that holder. Subclasses must be
 * WebViewActivityV2, or the cast in injectActivity throws ClassCastException.
 */
package me.com.bravono.v2.ui.sideMenu;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import preconditions.IdentityUtils;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class SideMenuBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Assigned in onCreate; null until then, hence the check in onDestroy.
   */
  private SavedStateHandleHolder lifecycleHandle;

  /**
   * volatile so a manager created under the lock is visible to the unlocked first check.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Makes injectActivity a one-shot, so repeated context callbacks do not inject twice.
   */
  private boolean injected = false;

  SideMenuBaseActivity() {
    registerContextListener();
  }

  SideMenuBaseActivity(int layoutId) {
    super(layoutId);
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
    // An invalid holder is given this activity's default view model creation extras.
    if (this.lifecycleHandle.isInvalid()) {
      this.lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked creation: the outer test avoids locking once the manager exists, and the
    // inner one stops two threads from both creating it.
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
   * Overridable factory hook, invoked at most once per activity through getComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((WebViewActivityV2Injector) generatedComponent()).injectWebViewActivity((WebViewActivityV2) IdentityUtils.identity(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes view model creation through Hilt for component-bound view models, delegating to the
    // superclass factory otherwise.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the activity is torn down before setupComponent ran.
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }
}
