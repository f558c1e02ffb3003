/*
 * Base activity that wires UnderMaintenanceActivity into its Hilt activity component. The
 * constructor registers a context-available listener, so field injection runs when the context
 * becomes available, ahead of setupComponent in onCreate. Both steps use the same lazily built
 * ActivityComponentManager; onCreate takes its SavedStateHandleHolder and onDestroy clears it. The
 * default view model factory is wrapped so component-bound view models resolve here, and
 * subclasses must be UnderMaintenanceActivity because injectActivity casts this to that type.
 */
package me.com.bravono.v2.ui.servicestate.activities;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class UnderMaintenanceBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Set in onCreate; stays null if the activity is destroyed before reaching setupComponent.
   */
  private SavedStateHandleHolder lifecycleHandle;

  /**
   * volatile so the unlocked null check in getComponentManager sees a manager published inside the
   * lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectActivity so fields are injected at most once, even if the context listener fires
   * again.
   */
  private boolean injected = false;

  UnderMaintenanceBaseActivity() {
    registerContextListener();
  }

  UnderMaintenanceBaseActivity(int layoutId) {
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
    // When the holder reports invalid, it receives this activity's default view model creation
    // extras before any view model is created.
    if (this.lifecycleHandle.isInvalid()) {
      this.lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Checked once without the lock and again inside it, so two threads racing here cannot both
    // create a manager.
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

  /**
   * Overridable hook; getComponentManager calls it at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((UnderMaintenanceActivityInjector) generatedComponent()).injectUnderMaintenanceActivity((UnderMaintenanceActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models bound in the component are created through Hilt,
    // with the superclass factory used for the rest.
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
    // Skipped when onCreate never reached setupComponent.
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }
}
