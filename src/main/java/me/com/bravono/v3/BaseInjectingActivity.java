/*
 * Base activity that injects MainActivity's members through Hilt's generated activity component.
 * Each constructor registers a context-available listener that calls inject(). inject() reaches
 * the component through an ActivityComponentManager that is built lazily, and runs the members
 * injector once. After super.onCreate, the saved-state holder is taken from the same manager,
 * given creation extras when it reports invalid, and cleared in onDestroy.
 */
package me.com.bravono.v3;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseInjectingActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Saved-state holder taken from the component manager in onCreate; it stays null until then,
   * which onDestroy checks for.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

  /**
   * Volatile and paired with componentLock for double-checked locking, so at most one
   * ActivityComponentManager is created per activity.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentCache;
  private final Object componentLock = new Object();

  /**
   * Guards inject() so the members injector runs at most once per activity instance.
   */
  private boolean injected = false;

  /**
   * Both constructors are package-private, so only classes in this package can extend this
   * activity, and both register the injection listener.
   */
  BaseInjectingActivity() {
    super();
    registerContextListener();
  }

  BaseInjectingActivity(int contentId) {
    super(contentId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // ComponentActivity dispatches this during its onCreate, so injected fields are set before
        // subclass code that runs after the super.onCreate call.
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // When the holder reports invalid, it is handed the activity's default view-model creation
    // extras; otherwise it is left unchanged.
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
    // The first check skips locking once the manager exists. The second, made under the lock,
    // stops two threads that both saw null from each creating one.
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
    // The flag is set before the injector call, so a re-entrant call does nothing. The component
    // must implement MainActivityMembersInjector and this object must be a MainActivity, or a cast
    // throws ClassCastException.
    if (!injected) {
      injected = true;
      ((MainActivityMembersInjector) generatedComponent()).inject(
          (MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)
      );
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass default factory to Hilt's activity factory lookup and returns the
    // result as this activity's default ViewModelProvider factory.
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
    // Null if injectIfNeeded never ran, in which case there is nothing to clear.
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
