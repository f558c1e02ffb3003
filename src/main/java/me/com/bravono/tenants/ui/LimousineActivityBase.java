package me.com.bravono.tenants.ui;

import android.content.Context;

import me.com.bravono.tenants.common.BaseTenantActivity;

public abstract class LimousineActivityBase extends BaseTenantActivity{
  /**
   * Registering in the constructor puts the listener in place before the activity's context
   * becomes available.
   */
  LimousineActivityBase() {
    registerInjector();
  }
  private void registerInjector() {
    addOnContextAvailableListener(new f.b() {
      @Override
      public void a(Context context) {
        LimousineActivityBase.this.dismissLoader();
      }
    });
  }

  private boolean injected = false;

  @Override
  protected void dismissLoader() {
    // Members are injected only once.
    if (!injected) {
      // The flag is set before injecting, so a failed injection is not attempted again.
      injected = true;
      ((LimousineActivityInjector) ((ab.c_2) ab.e_2.a(this)).D0()).injectMembers((LimousineActivity) ab.e_2.a(this));
    }
  }
}
