/*
 * Component contract that fills a RevampedRatingDialogFragment's injected fields.
 */
package me.com.bravono.v2.ui.ride.fragments;

public interface RatingFragmentInjector {
  void inject(RevampedRatingDialogFragment fragment);
}
