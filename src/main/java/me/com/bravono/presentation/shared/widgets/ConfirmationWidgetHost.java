package me.com.bravono.presentation.shared.widgets;

/**
 * A screen that hosts the ride confirmation widgets.
 */
public interface ConfirmationWidgetHost {

    /** Told when the address of the confirmation widget is cleared or the map should re-center. */
    interface AddressSearchListener {
        void onAddressCleared();

        void onDelayedRecenter();
    }
}
