/*
 * Holds a package-visible static slot for a RideRequestFlowViewmodel and its fully qualified class
 * name.
 */
package me.com.bravono.v2.ui.ride.viewmodel;

public final class RideRequestFlowViewmodelHolder {
  static RideRequestFlowViewmodel instance;

  public static String className = "me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodel";
}
