/*
 * Pairs an Android Location with a boolean flag as a LocationUpdateEvent; the location is set once
 * at construction, and the flag cannot change afterwards and stays false unless the two-argument
 * constructor sets it.
 */
package me.com.bravono.infrastructure.service.location;

import android.location.Location;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 *  Holds a location together with a flag.
 */

public class TrackedLocation implements LocationUpdateEvent {

    private final Location location;
    private boolean flagged;

    public TrackedLocation(@NonNull Location location) {
        this.location = location;
    }

    public TrackedLocation(@NonNull Location location, boolean flagged) {
        this.location = location;
        this.flagged = flagged;
    }

    @NonNull
    public Location getLocation() {
        return location;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    @NonNull
    public String toString() {
        // Renders as, for example, "[true] location=" followed by the Location's own text.
        return String.format(Locale.US, "[%s] location=%s", flagged, location);
    }
}
