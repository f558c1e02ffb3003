/*
 * Contract that BookMeActivityBase casts its generated component to for member injection.
 */
package me.com.bravono.tenants.bookme;

public interface BookMeActivityInjector {
   void injectMembers(BookMeActivity instance);
}
