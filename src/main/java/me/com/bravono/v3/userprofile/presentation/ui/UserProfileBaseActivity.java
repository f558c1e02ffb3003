package me.com.bravono.v3.userprofile.presentation.ui;

import Ya.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class UserProfileBaseActivity extends AppCompatActivity implements ab.c_2 {
  private final Object componentLock = new Object();

  private volatile Ya.a_2 componentManager;

  private h_2 viewModelHandle;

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
    // Registered in the constructor so injection runs when the context becomes available, which
    // happens inside super.onCreate and before initViewModel.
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
      UserProfileActivityInjector hiltInternalInjector = (UserProfileActivityInjector) this.D0();
      hiltInternalInjector.inject((UserProfileActivity) ab.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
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
