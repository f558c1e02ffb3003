/*
 * Contract that a component implements to inject members into a MainActivity.
 */
package me.com.bravono.v3;

public interface MainActivityMembersInjector  {
  
  void inject(MainActivity mainActivity);
}
