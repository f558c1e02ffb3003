package app.clarity.frames;

import com.microsoft.clarity.models.observers.h_2;

/**
 * Pairs an observer with a timestamp; implementations set the timestamp's unit.
 */
public interface EventSource {
    h_2 getObserver();

    long getTimestamp();
}
