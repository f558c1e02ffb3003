package me.com.bravono.presentation.shared.widgets;

/** Holds the address search of a ride screen's confirmation widget. */
public class ConfirmationWidgetHost {

    /** Told when an address search starts and when it ends. */
    public interface AddressSearchListener {
        void onSearchStarted();

        void onSearchFinished();
    }
}
