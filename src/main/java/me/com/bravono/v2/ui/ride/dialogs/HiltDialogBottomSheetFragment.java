/*
 * Base bottom sheet dialog that joins a PaymentMethodDialog to Hilt. On attach it builds a context
 * wrapper tied to this fragment once, then injects members once through the component's
 * DialogInjector. The component manager behind generatedComponent is created lazily and shared by
 * both steps. getContext, the layout inflater and the default ViewModel factory go through that
 * wrapper or Hilt helpers instead of the raw host context.
 */
package me.com.bravono.v2.ui.ride.dialogs;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltDialogBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Volatile so that the unlocked first null check in componentManager sees a fully constructed
   * manager published by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  /**
   * The constructors are package-private, so only classes in this package can extend this base.
   */
  HiltDialogBottomSheetFragment() {
    super();

    injected = false;
  }

  HiltDialogBottomSheetFragment(int contentLayoutId) {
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

    // A second attach must come from the activity the existing wrapper already points at. The
    // wrapper is never rebuilt once set, so attaching to a different activity fails here.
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
      // The flag is set before the inject call, so a throw during injection is not retried on a
      // later attach. The component must implement DialogInjector and this object must be a
      // PaymentMethodDialog, or the casts throw.
      injected = true;
      ((DialogInjector) generatedComponent()).inject((PaymentMethodDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // The flag is still false before the first attach, so this returns null then. After detach it
    // also returns null, unless the flag read at attach disabled the fix; in that case the old
    // wrapper is returned.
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
