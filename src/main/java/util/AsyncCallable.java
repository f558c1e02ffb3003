/*
 * Task run by AsyncExecutor with callbacks; onSuccess does nothing unless overridden.
 */
package util;

import java.util.concurrent.Callable;

public abstract class AsyncCallable implements Callable {

    public abstract void onError(Exception exc);

    public void onSuccess(Object v) {
    }

    @Override
    public abstract Object call();
}
