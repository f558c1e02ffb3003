package me.com.bravono.v3;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseInjectingActivity extends androidx.appcompat.app.AppCompatActivity implements ab.c_2 {
  private Ya.h_2 componentManager;

  private volatile Ya.a_2 componentCache;
  private final Object componentLock = new Object();

  private boolean injected = false;

  BaseInjectingActivity() {
    super();
    // The listener fires when the context becomes available, so fields are set before subclass
    // onCreate code runs.
    registerContextListener();
  }

  BaseInjectingActivity(int contentId) {
    super(contentId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new f.b() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    componentManager = getComponentManager().b();
    if (componentManager.b()) {
      componentManager.c(getDefaultViewModelCreationExtras());
    }
  }

  /** Returns the generated component. */
  @Override
  public final Object D0() {
    return getComponentManager().D0();
  }

  /**
   * Returns the lazily created ComponentManager.
   */
  public final Ya.a_2 getComponentManager() {
    // Double-checked locking; the volatile field keeps other threads from seeing a half-built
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
  public ab.b T1() {
    return getComponentManager();
  }

  /** Constructs a new ComponentManager. */
  protected Ya.a_2 createComponentManager() {
    return new Ya.a_2(this);
  }

  protected void inject() {
    // Keeps injection to a single run even if the context listener fires again.
    if (!injected) {
      injected = true;
      ((MainActivityMembersInjector) D0()).inject(
          (MainActivity) ab.e_2.a(this)
      );
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Xa.a_2.a(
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
    // componentManager is set only in injectIfNeeded, so it stays null if onCreate did not get
    // that far.
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
