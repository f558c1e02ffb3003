/*
 * Abstract activity base that injects dependencies into the concrete BookMeActivity once a context
 * exists. The constructor registers a context-available listener that calls dismissLoader, which
 * asks this activity's generated component, cast to BookMeActivityInjector, to inject members.
 */
package me.com.bravono.tenants.bookme;

import android.content.Context;

import me.com.bravono.tenants.common.BaseTenantActivity;

public abstract class BookMeActivityBase extends BaseTenantActivity{
  BookMeActivityBase() {
    registerInjector();
  }
  private void registerInjector() {
    // The listener fires when ComponentActivity dispatches context availability in onCreate, so
    // fields are set early in the activity's creation.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BookMeActivityBase.this.dismissLoader();
      }
    });
  }

  private boolean injected = false;

  protected void dismissLoader() {
    // Members are injected only once.
    if (!injected) {
      // The flag is set before injecting; both casts assume this object holds a generated
      // component and is a BookMeActivity.
      injected = true;
      ((BookMeActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMembers((BookMeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
