/*
 * Runs an AsyncCallable on a cached thread pool and delivers its result to the main thread.
 * CallRunnable calls call() on a worker thread. It then posts a ResultRunnable to a Handler bound
 * to the main Looper, and that runnable invokes onSuccess there. Errors reach onError on whichever
 * thread hit them.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Executor executor = Executors.newCachedThreadPool();

    public AsyncExecutor() {
    }

    public void execute(AsyncCallable callable) {
        try {
            executor.execute(new CallRunnable(mainHandler, callable));
        } catch (Exception e) {
            callable.onError(e);
        }
    }

    public static class CallRunnable implements Runnable {

        private final Handler mHandler;
        private final AsyncCallable mCall;

        public CallRunnable(Handler handler, AsyncCallable call) {
            mHandler = handler;
            mCall = call;
        }

        @Override
        public void run() {
            try {
                Object result = mCall.call();
                mHandler.post(new ResultRunnable(mCall, result));
            } catch (Exception e) {
                mCall.onError(e);
            }
        }

    }

    public static class ResultRunnable implements Runnable {

        private final Object mResult;
        private final AsyncCallable mCallback;

        public ResultRunnable(AsyncCallable callback, Object result) {
            mResult = result;
            mCallback = callback;
        }

        @Override
        public void run() {
            mCallback.onSuccess(mResult);
        }
    }

}
