/*
 * Contract that a component implements to inject members into an AboutV3Activity.
 */
package me.com.bravono.v3.about.presentation.ui;

public interface AboutV3ActivityInjector  {
  
  void inject(AboutV3Activity aboutV3Activity);
}
