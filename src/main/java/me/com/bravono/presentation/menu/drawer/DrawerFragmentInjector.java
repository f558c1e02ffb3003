/*
 * Contract that DrawerFragmentBase casts its generated component to, so that it can inject a
 * NavigationDrawerFragment.
 */
package me.com.bravono.presentation.menu.drawer;

public interface DrawerFragmentInjector {
  void injectFragment(NavigationDrawerFragment fragment);
}
