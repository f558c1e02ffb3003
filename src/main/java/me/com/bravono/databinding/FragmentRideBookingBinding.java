package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import me.com.bravono.R;

/**
 * Binding for layout fragment_ride_booking: the booking sheet of RideBookingFragment.
 */
public final class FragmentRideBookingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView bookingSheet;

  @NonNull
  public final FrameLayout promotionExpiredView;

  @NonNull
  public final android.widget.Button requestRide;

  private FragmentRideBookingBinding(@NonNull FrameLayout rootView, @NonNull ComposeView bookingSheet,
      @NonNull FrameLayout promotionExpiredView) {
    this.rootView = rootView;
    this.bookingSheet = bookingSheet;
    this.promotionExpiredView = promotionExpiredView;
    this.requestRide = rootView.findViewById(R.id.request_ride);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ride_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentRideBookingBinding((FrameLayout) root,
        (ComposeView) root.findViewById(R.id.booking_sheet),
        (FrameLayout) root.findViewById(R.id.promotion_expired_view));
  }
}
