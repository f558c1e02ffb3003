package me.com.bravono.v2.ui.ride.fragments;

import Ya.g_2;

import preconditions.c_2;
import preconditions.d_2;
import preconditions.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * This is the base for RevampedRatingDialogFragment injection. injectIfNeeded casts this to that
 * type, so any other subclass throws on attach.
 */
public abstract class HiltRatingBottomSheetFragment extends BottomSheetDialogFragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Volatile so that a reader outside the lock never sees a partly constructed manager.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  HiltRatingBottomSheetFragment() {
    super();

    injected = false;
  }

  HiltRatingBottomSheetFragment(int contentLayoutId) {
    super(contentLayoutId);

    injected = false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads may run for one attach. The wrapper null check and the injected flag
    // make the repeats no-ops.
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Always true on the first attach. Afterwards, the activity must match the one tied to the
    // existing wrapper.
    d_2.d(contextWrapper == null
        || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
          + "should not be retained.");


    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    // Runs only while no wrapper exists, so the flag reflects the first context seen.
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
      // Set before the inject call, so a failed injection is not repeated on re-attach.
      injected = true;
      ((RatingFragmentInjector) D0()).inject((RevampedRatingDialogFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null when detached unless the flag is set, in which case the stale cached wrapper is
    // returned.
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
