package me.com.bravono.presentation.menu.drawer;

import Ya.g_2;

import preconditions.b;
import preconditions.c_2;
import preconditions.d_2;
import preconditions.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.S;

/**
 * Injects NavigationDrawerFragment once on first attach. getContext serves a wrapped context built
 * on that attach.
 */
abstract class DrawerFragmentBase extends Fragment implements c_2 {
  private final Object componentLock = new Object();
  private boolean injected = false;
  private volatile g_2 componentManagerHolder;

  private ContextWrapper contextWrapper;

  private boolean disableGetContext = false;

  /**
   * Returns the component manager used by this Fragment.
   *
   * @return the component manager used by this Fragment.
   */
  public b generatedComponent() {
    return componentManager();
  }

  /**
   * Returns the component manager, creating it on first use.
   *
   * @return the component manager of this Fragment.
   */
  public final g_2 componentManager() {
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
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public void onAttach(Context context) {
    // On an activity host, AndroidX calls onAttach(Activity) from onAttach(Context), so both
    // overloads can run for one attach. The null check and the injected flag keep the work to
    // once.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Precondition: a re-attach must be to the same activity the wrapper was built for, otherwise
    // it fails with this message.
    d_2.d(
        wrapper == null || g_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  /**
   * Injects the fragment once, on its first attach.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach overload does not inject again.
      injected = true;
      ((DrawerFragmentInjector) D0()).injectFragment((NavigationDrawerFragment) e_2.a(this));
    }
  }

  DrawerFragmentBase() {
  }

  DrawerFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    // Built only on the first call. Later attaches reuse the first wrapper and flag.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      disableGetContext = Ua.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object D0() {
    return componentManager().D0();
  }
  @Override
  public Context getContext() {
    // When unattached with the flag false, this returns null. When the flag is true, it returns
    // the cached wrapper even after detach.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public S.c_2 getDefaultViewModelProviderFactory() {
    return Xa.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a clone bound to the context from g_2.c, not the original inflater's
    // context.
    return layoutInflater.cloneInContext(
        g_2.c(layoutInflater, this));
  }
}
