/*
 * Component contract that fills a RideBookingFragment's injected fields.
 */
package me.com.bravono.v2.ui.ride.fragments;

public interface RideBookingFragmentInjector {
  void inject(RideBookingFragment fragment);
}
