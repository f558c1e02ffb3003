/*
 * Connects RideHistoryActivity to Hilt on top of AppCompatActivity: the constructor registers a
 * listener that injects members once a context exists, componentManager builds the manager on
 * first use, and onCreate reads the saved-state holder that onDestroy later clears. Every path to
 * the component runs through componentManager and its lock, so both constructors assign
 * componentLock before registering the listener.
 */
package me.com.bravono.v3.ridehistory.presentation.ui;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class RideHistoryBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder  {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock;

  /**
   * Becomes true just before the first injection and is never reset, so repeated context callbacks
   * do nothing.
   */
  private boolean injected;
  /**
   * Stays null if onCreate never reached initializeActivityComponent, hence the null check in
   * onDestroy.
   */
  private SavedStateHandleHolder activityComponent;

  RideHistoryBaseActivity() {
    componentLock = new Object();
    injected = false;
    this.addContextListener();
  }

  private void addContextListener() {
    this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initializeActivityComponent() {
    this.activityComponent = this.componentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the default view model creation extras; a valid one is kept
    // unchanged.
    if(this.activityComponent.isInvalid()) {
      this.activityComponent.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager componentManager() {
    if(this.componentManager == null) {
      synchronized(this.componentLock) {
        if(this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
        return this.componentManager;
      }
    }

    return componentManager;
  }

  public dagger.hilt.internal.GeneratedComponentManager componentContract() {
    return this.componentManager();
  }

  /**
   * Runs at most once per activity, inside the lock; subclasses can override it to return another
   * manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the activity's members only once.
  protected void injectActivity() {
    if(!this.injected) {
      // Setting the flag before inject makes a re-entrant call return immediately.
      this.injected = true;
      ((RideHistoryActivityInjector)this.generatedComponent()).inject((RideHistoryActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform default factory is passed in so Hilt handles injected view models and delegates
    // the others to it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  RideHistoryBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    this.componentLock = new Object();
    this.injected = false;
    this.addContextListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Calling super.onCreate first lets the context listener finish injection before the holder is
    // fetched.
    super.onCreate(savedInstanceState);
    this.initializeActivityComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(this.activityComponent != null) {
      this.activityComponent.clear();
    }
  }
}
