package me.com.bravono.bus.events;

/** The search-for-driver dialog is shown (true) or gone (false). */
public class SearchDialogEvent {
    public final boolean shown;

    public SearchDialogEvent(boolean shown) {
        this.shown = shown;
    }
}
