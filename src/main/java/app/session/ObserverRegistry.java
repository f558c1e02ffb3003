/*
 * Holds insertion-ordered observers, both as a set and keyed in a map, with a weakly referenced
 * owner.
 */
package app.session;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ObserverRegistry {
    public final LinkedHashSet observers = new LinkedHashSet();
    public final LinkedHashMap keyedObservers = new LinkedHashMap();
    public WeakReference owner;
}
