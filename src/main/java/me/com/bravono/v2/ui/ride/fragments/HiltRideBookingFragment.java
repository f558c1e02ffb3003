package me.com.bravono.v2.ui.ride.fragments;

import Ya.g_2;

import preconditions.c_2;
import preconditions.d_2;
import preconditions.e_2;

import me.com.bravono.presentation.shared.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Adds injection for RideBookingFragment on top of BaseFragment. injectIfNeeded casts this to
 * RideBookingFragment, so other subclasses throw on attach.
 */
public abstract class HiltRideBookingFragment extends BaseFragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Volatile is required for the double-checked locking below to publish a complete manager.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Starts false by Java default, since this class declares no constructor.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both overloads may run during one attach. The null check and the flag make the second run do
    // nothing.
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Holds trivially on the first attach. Re-attaching to a different activity fails here.
    d_2.d(contextWrapper == null
        || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
          + "should not be retained.");


    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      disableGetContextFix = Ua.a_2.a(super.getContext());
    }
  }

  public ab.b generatedComponent() {
    return componentManager();
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object D0() {
    return componentManager().D0();
  }

  // Runs member injection only once, on the first attach.
  protected void injectIfNeeded() {
    if (!injected) {
      // Raised before the inject call, so a throwing injection is not retried.
      injected = true;
      ((RideBookingFragmentInjector) D0()).inject((RideBookingFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // When detached this returns null unless the flag is set. In that case the previously built
    // wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Xa.a_2.b(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  // Lazily creates the component manager with double-checked locking.
  public final g_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
