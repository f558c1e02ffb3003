package me.com.bravono.bus.events;

/** Asks the ride screen to show the search-for-driver dialog. */
public class ShowSearchDialogEvent {
    public final boolean show;

    public ShowSearchDialogEvent(boolean show) {
        this.show = show;
    }
}
