/*
 * Keeps the global set of planted log trees and the root tree that callers log through. plant
 * appends under a lock and republishes a snapshot array. tag writes a one-shot thread-local tag
 * into every tree in that snapshot and returns the root for chaining.
 */
package app.session;

import java.util.ArrayList;

public abstract class LogHelper {
    public static final ArrayList trees = new ArrayList();
    /**
     * Volatile, so tag can iterate the latest snapshot without locking; each plant replaces the
     * array rather than mutating it.
     */
    public static volatile LogTree[] treeArray = new LogTree[0];
    public static final CompositeLogTree rootTree = new CompositeLogTree();

    public static CompositeLogTree tag(String tag) {
        for (LogTree logTree : treeArray) {
            logTree.explicitTag.set(tag);
        }
        return rootTree;
    }

    public static void plant(LogTree logTree) {
        if (logTree == rootTree) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        synchronized (trees) {
            trees.add(logTree);
            // Rebuilt inside the lock so that the list and the snapshot always agree.
            treeArray = (LogTree[]) trees.toArray(new LogTree[trees.size()]);
        }
    }

    public static void error(Throwable throwable) {
        rootTree.error(throwable);
    }
}
