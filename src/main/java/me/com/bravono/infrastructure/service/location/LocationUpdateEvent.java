package me.com.bravono.infrastructure.service.location;

import android.location.Location;

import androidx.annotation.NonNull;

/**
 * A location fix posted on the default EventBus. Subscribers register for this type; the fixes
 * themselves are posted as {@link TrackedLocation}, which EventBus delivers to them through event
 * inheritance.
 */
public interface LocationUpdateEvent {

    @NonNull
    Location getLocation();
}
