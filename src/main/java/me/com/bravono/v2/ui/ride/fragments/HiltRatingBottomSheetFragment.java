/*
 * Base rating bottom sheet that joins a RevampedRatingDialogFragment to Hilt. Each attach path
 * first creates, once, a context wrapper bound to this fragment. It then injects members through
 * the component's RatingFragmentInjector, guarded by the injected flag. The component manager is
 * made lazily on first use. getContext, the inflater and the default ViewModel factory expose the
 * wrapper or Hilt helpers instead of the raw host context.
 */
package me.com.bravono.v2.ui.ride.fragments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltRatingBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Volatile so that a thread skipping the lock in componentManager never sees a half-built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  HiltRatingBottomSheetFragment() {
    super();

    injected = false;
  }

  /**
   * Package-private like the no-argument constructor; contentLayoutId is passed straight to the
   * BottomSheetDialogFragment superclass.
   */
  HiltRatingBottomSheetFragment(int contentLayoutId) {
    super(contentLayoutId);

    injected = false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Rejects a reattach to an activity other than the one the existing wrapper points at, because
    // the wrapper is never rebuilt once set.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
          + "should not be retained.");


    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Runs member injection only once, on the first attach.
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag flips before the inject call, so a throw inside injection is not retried on the
      // next attach. The object must really be a RevampedRatingDialogFragment.
      injected = true;
      ((RatingFragmentInjector) generatedComponent()).inject((RevampedRatingDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach and after detach. The exception is when the fix is disabled: a
    // detached fragment then still gets its earlier wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Lazily creates the component manager with double-checked locking.
  public final FragmentComponentManager componentManager() {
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
