package me.com.bravono.presentation.shared.widgets;

/**
 * A screen that hosts the ride confirmation widgets.
 */
public interface ConfirmationWidgetHost {

    /**
     * Told about the confirmation widget's address: a search's start and end, a cleared address,
     * a re-center of the map after a delay. Each screen takes the events it shows.
     */
    interface AddressSearchListener {
        default void onSearchStarted() {
        }

        default void onSearchFinished() {
        }

        default void onAddressCleared() {
        }

        default void onDelayedRecenter() {
        }
    }
}
