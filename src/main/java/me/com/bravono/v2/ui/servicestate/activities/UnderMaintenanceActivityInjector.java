/*
 * Declares the single hook through which the activity component injects an
 * UnderMaintenanceActivity's fields.
 */
package me.com.bravono.v2.ui.servicestate.activities;

public interface UnderMaintenanceActivityInjector {
  void injectUnderMaintenanceActivity(UnderMaintenanceActivity underMaintenanceActivity);
}
