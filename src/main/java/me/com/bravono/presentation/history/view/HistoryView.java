package me.com.bravono.presentation.history.view;

import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideHistory;

/** The past ride's details screen, as its presenter fills it. */
public interface HistoryView {

    void showAddresses(Address pickup, Address destination);

    void showDriver(Driver driver);

    /** Returns the formatted total. */
    String showPaymentDetails(Area area, String invoiceFileName, RideHistory.Payment payment);

    void showRideSummary(String invoiceFileName);

    void showRatingFragment(int rating);

    void setRatingComment(String comment);

    void showMessage(int resId);

    void trackRating(float rating);

    void onViewReady();

    void trackPaymentOnce();
}
