/*
 * Fans every logging call out to each tree in LogHelper.treeArray, calling the same overload with
 * the same arguments in array order. The raw log(priority, tag, message) hook only throws
 * AssertionError, so all output goes through the forwarding overrides below.
 */
package app.session;

// Forwards every log call to all registered trees
public final class CompositeLogTree extends LogTree {

    // Override required as superclass requires it
    @Override public final void log(int priority, String tag, String message) {
        throw new AssertionError("Missing override for log method.");
    }

    @Override public final void error(String message, Object... args) {
        // LogHelper.treeArray is read afresh on each call, so a newly assigned array takes effect
        // on the next call. An empty array makes the call do nothing, and a null one throws
        // NullPointerException.
        for (LogTree tree: LogHelper.treeArray) tree.error(message, args);
    }

    @Override public final void error(Throwable throwable) {
        for (LogTree tree: LogHelper.treeArray) tree.error(throwable);
    }

    @Override public final void error(Throwable throwable, String message, Object... args) {
        // Every tree receives the same args array object, so a tree that modifies it changes what
        // later trees see.
        for (LogTree tree: LogHelper.treeArray) tree.error(throwable, message, args);
    }

    @Override public final void d(String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.d(message, args);
    }

    @Override public final void d(Throwable throwable, String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.d(throwable, message, args);
    }

    @Override public final void debug(String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.debug(message, args);
    }

    @Override public final void i(String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.i(message, args);
    }

    @Override public final void i(Throwable throwable, String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.i(throwable, message, args);
    }

    @Override public final void w(String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.w(message, args);
    }

    @Override public final void w(Throwable throwable, String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.w(throwable, message, args);
    }

    @Override public final void e(String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.e(message, args);
    }

    @Override public final void e(Throwable throwable, String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.e(throwable, message, args);
    }

    @Override public final void logException(Throwable throwable, String message, Object... args) {
        for (LogTree tree: LogHelper.treeArray) tree.logException(throwable, message, args);
    }
}
