package me.com.bravono.presentation.shared.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base of BaseActivity: holds the activity component, through which the bases of its
 * subclasses inject their screens, and injects BaseActivity's own fields once the context is
 * available.
 */
public abstract class BaseActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();
  private volatile ActivityComponentManager activityComponentManager;
  private SavedStateHandleHolder savedStateHandleHolder;
  private boolean baseInjected = false;

  protected BaseActivityBase() {
    super();
    addOnContextAvailableListener(context -> injectBaseActivity());
  }

  private void injectBaseActivity() {
    if (!baseInjected) {
      baseInjected = true;
      ((SharedActivityInjector) generatedComponent()).injectBase((BaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public GeneratedComponentManager<?> componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only the manager created here; a subclass base that holds its own keeps its own holder.
    ActivityComponentManager own = activityComponentManager;
    if (own != null) {
      savedStateHandleHolder = own.getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
  }
}
