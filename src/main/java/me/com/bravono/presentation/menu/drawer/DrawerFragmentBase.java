/*
 * Base for the drawer fragment that adds Hilt injection and a Hilt-wrapped context. On attach,
 * through either onAttach overload, it builds a context wrapper once from the fragment's own
 * context and then injects through a lazily created FragmentComponentManager. The component is
 * cast to DrawerFragmentInjector, and this fragment is cast to NavigationDrawerFragment.
 * getContext() and onGetLayoutInflater() then hand out wrapped contexts instead of the plain one,
 * and view models come from Hilt's fragment factory wrapped around the superclass default.
 */
package me.com.bravono.presentation.menu.drawer;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

abstract class DrawerFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();
  private boolean injected = false;
  /**
   * Volatile so the unlocked first check in componentManager() sees a manager fully published by
   * another thread.
   */
  private volatile FragmentComponentManager componentManagerHolder;

  private ContextWrapper contextWrapper;

  /**
   * Captured alongside the wrapper. When true, getContext() keeps returning the stored wrapper
   * even after the fragment's own context is gone.
   */
  private boolean disableGetContext = false;

  /**
   * Returns the component manager, creating it on first use.
   *
   * @return the component manager of this Fragment.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: after the first build, callers skip the lock, and the inner check
    // stops two racing threads from creating two managers.
    if (componentManagerHolder == null) {
      synchronized (componentLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Creates the component manager of this Fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Both overloads call ensureContextWrapper() and then injectIfNeeded(), and each guard turns
   * repeat calls into no-ops. The wrapper is built first, so getContext() returns it while
   * injection runs.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A first attach has no wrapper and passes. A later attach passes only if the wrapper's
    // activity is the same one now attaching; otherwise the check fails with the message below.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  /**
   * Injects the fragment once, on its first attach.
   */
  protected void injectIfNeeded() {
    // The flag is raised before injecting, so a second attach does not inject again and a failed
    // injection is not retried.
    if (!injected) {
      injected = true;
      ((DrawerFragmentInjector) generatedComponent()).injectFragment((NavigationDrawerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  DrawerFragmentBase() {
  }

  /**
   * Passes the layout id to Fragment, which inflates it as the default view.
   */
  DrawerFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    // Built only once, so later attaches keep the first wrapper; this is why onAttach(Activity)
    // compares activities.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same super.getContext() at the moment the wrapper is built, so it reflects
      // the context seen on first attach.
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  @Override
  public Context getContext() {
    // When disableGetContext is false and the fragment has no context of its own (before attach,
    // for example), null is returned. When it is true, the stored wrapper is returned instead.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory in Hilt's fragment factory, which is given this
    // fragment.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Unlike getContext(), this builds a fresh wrapper from the inflater on every call instead of
    // reusing contextWrapper.
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a clone bound to the context from FragmentComponentManager.c, not the original inflater's
    // context.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
