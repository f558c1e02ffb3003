/*
 * Abstract activity base that injects dependencies into the concrete LimousineActivity once a
 * context exists. The constructor registers a context-available listener that calls dismissLoader,
 * which asks this activity's generated component, cast to LimousineActivityInjector, to inject
 * members.
 */
package me.com.bravono.tenants.ui;

import android.content.Context;

import me.com.bravono.tenants.common.BaseTenantActivity;

public abstract class LimousineActivityBase extends BaseTenantActivity{
  LimousineActivityBase() {
    registerInjector();
  }
  private void registerInjector() {
    // The listener fires when ComponentActivity dispatches context availability in onCreate, so
    // fields are set early in the activity's creation.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        LimousineActivityBase.this.dismissLoader();
      }
    });
  }

  private boolean injected = false;

  protected void dismissLoader() {
    // Members are injected only once.
    if (!injected) {
      // The flag is set before injecting; both casts assume this object holds a generated
      // component and is a LimousineActivity.
      injected = true;
      ((LimousineActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMembers((LimousineActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
