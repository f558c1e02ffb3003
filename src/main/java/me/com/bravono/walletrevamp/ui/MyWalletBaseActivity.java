package me.com.bravono.walletrevamp.ui;

import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import me.com.bravono.onboarding.ui.base.BaseViewModel;
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity;

public abstract class MyWalletBaseActivity<VM extends BaseViewModel> extends ComposeBaseActivity<VM> implements ab.c_2 {
  private final Object componentLock = new Object();

  private volatile Ya.a_2 componentManager;

  private h_2 viewModelHandle;

  private boolean injected = false;

  MyWalletBaseActivity() {
    super();
    this.setupContextListener();
  }

  private void setupContextListener() {
    // Registered in the constructor so injection runs inside super.onCreate, before initViewModel
    // and any subclass code.
    addOnContextAvailableListener(new f.b() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  private void initViewModel() {
    viewModelHandle = getComponentManager().b();
    if (viewModelHandle.b()) {
        viewModelHandle.c(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object D0() {
    return getComponentManager().D0();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final Ya.a_2 getComponentManager() {
    // Double-checked locking. The volatile field makes a manager built under the lock visible to
    // other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ab.b asComponentManager() {
    return this.getComponentManager();
  }

  protected Ya.a_2 createComponentManager() {
    return new Ya.a_2(this);
  }

  protected void injectActivity() {
    // Keeps injection to a single pass even if the listener fires again.
    if (!injected) {
      injected = true;
      MyWalletActivityInjector hiltInternalInjector = (MyWalletActivityInjector) this.D0();
      hiltInternalInjector.inject((MyWalletActivity) ab.e_2.a(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // Must come after super.onCreate, which has already injected the activity.
    initViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached initViewModel.
    if (viewModelHandle != null) {
      viewModelHandle.a();
    }
  }
}
