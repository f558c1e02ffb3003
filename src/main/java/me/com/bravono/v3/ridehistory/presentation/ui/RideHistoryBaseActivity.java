package me.com.bravono.v3.ridehistory.presentation.ui;

import Ya.a_2;
import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class RideHistoryBaseActivity extends AppCompatActivity implements ab.c_2  {
  private volatile a_2 componentManager;

  private final Object componentLock;

  private boolean injected;
  private h_2 activityComponent;

  /**
   * Both constructors must create the lock and register the listener, because injection only runs
   * from that listener.
   */
  RideHistoryBaseActivity() {
    componentLock = new Object();
    injected = false;
    this.addContextListener();
  }

  private void addContextListener() {
    this.addOnContextAvailableListener(new f.b() {
      @Override
      public void a(Context context) {
        // The listener fires inside super.onCreate, so members are injected before
        // initializeActivityComponent runs.
        injectActivity();
      }
    });
  }

  private void initializeActivityComponent() {
    this.activityComponent = this.componentManager().b();
    if(this.activityComponent.b()) {
      this.activityComponent.c(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object D0() {
    return this.componentManager().D0();
  }

  // Lazily creates the component manager with double-checked locking.
  public final a_2 componentManager() {
    if(this.componentManager == null) {
      synchronized(this.componentLock) {
        if(this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
        return this.componentManager;
      }
    }

    // Once the volatile field is set, reads skip the lock.
    return componentManager;
  }

  public ab.b componentContract() {
    return this.componentManager();
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  // Injects the activity's members only once.
  protected void injectActivity() {
    if(!this.injected) {
      // Set before injecting, so a second context event does nothing, and a failed inject is not
      // retried.
      this.injected = true;
      ((RideHistoryActivityInjector)this.D0()).inject((RideHistoryActivity)ab.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  RideHistoryBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    this.componentLock = new Object();
    this.injected = false;
    this.addContextListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate, which is where injection happens.
    this.initializeActivityComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate did not reach initializeActivityComponent.
    if(this.activityComponent != null) {
      this.activityComponent.a();
    }
  }
}
