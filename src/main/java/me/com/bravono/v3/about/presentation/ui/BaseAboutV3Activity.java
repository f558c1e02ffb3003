package me.com.bravono.v3.about.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseAboutV3Activity extends androidx.appcompat.app.AppCompatActivity implements ab.c_2 {
  private Ya.h_2 componentManager;

  private volatile Ya.a_2 componentCache;
  private final Object componentLock = new Object();

  private boolean injected = false;

  BaseAboutV3Activity() {
    super();
    registerContextListener();
  }

  BaseAboutV3Activity(int contentId) {
    super(contentId);
    // Registering in every constructor ensures injection happens before subclass onCreate code,
    // whichever constructor is used.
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
  public ab.b T1() {
    return getComponentManager();
  }

  /** Constructs a new ComponentManager. */
  protected Ya.a_2 createComponentManager() {
    return new Ya.a_2(this);
  }

  protected void inject() {
    // The flag limits injection to one run per activity instance, even if the listener fires
    // again.
    if (!injected) {
      injected = true;
      ((AboutV3ActivityInjector) D0()).inject(
          (AboutV3Activity) ab.e_2.a(this)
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
    // Stays null unless onCreate reached injectIfNeeded, so the cleanup call is skipped then.
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
