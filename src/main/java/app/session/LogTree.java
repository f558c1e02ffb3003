/*
 * Base class for log sinks. Each convenience method passes a numeric priority, an optional
 * throwable and a format message to prepareLog. prepareLog builds one final string and hands it,
 * with any pending tag, to the subclass's log method.
 */
package app.session;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class LogTree {
    /**
     * Holds a per-thread tag that LogHelper.tag sets; it applies only to the next log call on that
     * thread.
     */
    public final ThreadLocal explicitTag = new ThreadLocal();

    public abstract void log(int priority, String tag, String message);

    public final void prepareLog(int priority, Throwable t, String message, Object... args) {
        // The tag is read and then removed, so it labels exactly one message; later calls get a
        // null tag unless it is set again.
        String tag = (String) this.explicitTag.get();
        if (tag != null) {
            this.explicitTag.remove();
        }
        // An empty message is treated as absent, so error(t) with "" still logs the stack trace.
        if (message != null && message.length() == 0) {
            message = null;
        }
        String str;
        if (message == null) {
            if (t == null) {
                // With neither a message nor a throwable there is nothing to log, and the call is
                // dropped.
                return;
            }
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            t.printStackTrace(printWriter);
            printWriter.flush();
            str = stringWriter.toString();
        } else {
            // Formatting runs only when args are given, so a message containing "%" but no args is
            // logged verbatim.
            if (args.length > 0) {
                message = String.format(message, args);
            }
            if (t == null) {
                str = message;
            } else {
                StringWriter stringWriter = new StringWriter(256);
                PrintWriter printWriter = new PrintWriter(stringWriter, false);
                t.printStackTrace(printWriter);
                printWriter.flush();
                // The result is the message, then a newline, then the full stack trace, for
                // example "failed\njava.io.IOException: ...".
                StringBuilder builder = new StringBuilder();
                builder.append(message);
                builder.append("\n");
                builder.append(stringWriter.toString());
                str = builder.toString();
            }
        }
        // The tag is null when none was set on this thread.
        log(priority, tag, str);
    }

    /**
     * Without a throwable, an empty or null message logs nothing.
     */
    public void error(String message, Object... args) {
        prepareLog(6, null, message, args);
    }

    /**
     * An empty args array is passed so that no formatting happens, and only the stack trace is
     * logged.
     */
    public void error(Throwable t) {
        prepareLog(6, t, null, new Object[0]);
    }

    public void error(Throwable t, String message, Object... args) {
        prepareLog(6, t, message, args);
    }

    // Debug, info, warning and error calls use Android's priorities 3, 4, 5 and 6.
    public void d(String message, Object... args) {
        prepareLog(3, null, message, args);
    }

    public void d(Throwable t, String message, Object... args) {
        prepareLog(3, t, message, args);
    }

    public void debug(String message, Object... args) {
        prepareLog(3, null, message, args);
    }

    public void i(String message, Object... args) {
        prepareLog(4, null, message, args);
    }

    public void i(Throwable t, String message, Object... args) {
        prepareLog(4, t, message, args);
    }

    public void w(String message, Object... args) {
        prepareLog(5, null, message, args);
    }

    public void w(Throwable t, String message, Object... args) {
        prepareLog(5, t, message, args);
    }

    public void e(String message, Object... args) {
        prepareLog(6, null, message, args);
    }

    public void e(Throwable t, String message, Object... args) {
        prepareLog(6, t, message, args);
    }

    public void logException(Throwable t, String message, Object... args) {
        prepareLog(6, t, message, args);
    }
}
