/*
 * Supplies the platform's default WebView User-Agent string, keeping the first non-null result in
 * a static field guarded by the class lock. On API 17 and later it asks WebSettings directly.
 * Older versions call the hidden WebSettings constructor through reflection, and if that fails
 * they build a WebView on the main thread while the calling thread waits.
 */
package com.nornera.android.core.communication.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nornera.android.core.util.Holder;
import com.nornera.android.core.util.ThreadPool;

import java.lang.reflect.Constructor;

public final class WebViewHelper
{
    private static String cachedUserAgent;

    private WebViewHelper()
    {
        // Static Util
    }

    /**
     * Synchronized so that callers arriving together for the first time do not compute the string
     * twice.
     */
    public static synchronized String getDefaultUserAgentString(final Context context)
    {
        if (cachedUserAgent == null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                cachedUserAgent = UserAgentApi17.getDefaultUserAgent(context);
            }
            else
            {
                try
                {
                    Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class,
                                                                                                    WebView.class);
                    constructor.setAccessible(true);
                    try
                    {
                        // A null WebView is passed because only the settings object is needed.
                        WebSettings settings = constructor.newInstance(context, null);
                        cachedUserAgent = settings.getUserAgentString();
                    }
                    finally
                    {
                        // Resets accessibility even if construction throws.
                        constructor.setAccessible(false);
                    }
                }
                catch (Exception e)
                {
                    // Fall back to creating a WebView on the main thread and wait for it
                    final Holder<Boolean> done = new Holder<>(true);
                    // The flag starts true. After storing the user agent, the main-thread task
                    // sets it to false and notifies, holding the same lock the caller waits on.
                    ThreadPool.executeInMain(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            cachedUserAgent = new WebView(context)
                                    .getSettings()
                                    .getUserAgentString();

                            synchronized(done)
                            {
                                done.set(false);
                                done.notifyAll();
                            }
                        }
                    });

                    synchronized (done)
                    {
                        // The loop re-checks the flag after each wake-up, so a spurious wakeup or
                        // a swallowed interrupt simply resumes the wait.
                        while (done.get())
                        {
                            try
                            {
                                done.wait();
                            }
                            catch(InterruptedException ie)
                            {
                            }
                        }
                    }
                }
            }
        }

        return cachedUserAgent;
    }

    /**
     * Keeps the API 17 call in its own class so that the newer method is only referenced on
     * devices that have it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static class UserAgentApi17
    {
        static String getDefaultUserAgent(Context context)
        {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

}
