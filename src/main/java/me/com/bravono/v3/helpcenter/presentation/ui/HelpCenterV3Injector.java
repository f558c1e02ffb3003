/*
 * Contract that BaseHelpCenterActivity's component must meet so it can inject a
 * HelpCenterV3Activity.
 */
package me.com.bravono.v3.helpcenter.presentation.ui;

public interface HelpCenterV3Injector {
  public void injectMembers(HelpCenterV3Activity arg0);
}
