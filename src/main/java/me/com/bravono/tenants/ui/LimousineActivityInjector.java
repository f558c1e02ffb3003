/*
 * Contract that LimousineActivityBase casts its generated component to for member injection.
 */
package me.com.bravono.tenants.ui;

public interface LimousineActivityInjector {
   void injectMembers(LimousineActivity instance);
}
