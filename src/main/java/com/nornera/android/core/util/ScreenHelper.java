/*
 * Lazily created singleton that answers screen questions: density, real screen size, orientation,
 * and whether the screen is on. Screen-on state comes from a broadcast receiver on the application
 * context. The receiver is registered when the first listener is added and unregistered when the
 * last one is removed. Once it has seen a broadcast, its state takes priority over the
 * PowerManager query. Listeners sit in a copy-on-write set, so notification can iterate while
 * listeners are added or removed.
 */
package com.nornera.android.core.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nornera.android.core.annotations.VisibleForTesting;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.models.Size;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenHelper
{
    private final static String logTag = Logger.makeTag(ScreenHelper.class);
    /**
     * Null whenever no listener is registered; addListener and removeListener treat that null as
     * the signal to register or unregister the receiver.
     */
    protected @VisibleForTesting
    CopyOnWriteArraySet<ScreenStateListener> mListeners;
    @VisibleForTesting
    BroadcastReceiver screenReceiver;
    /**
     * Last state seen by the receiver: true after USER_PRESENT, false after SCREEN_OFF, and null
     * until a broadcast arrives or after unregistering.
     */
    @VisibleForTesting
    Boolean userPresent;
    /**
     * Guards registerReceiver and unregisterReceiver so each runs once per registration.
     */
    @VisibleForTesting
    AtomicBoolean receiverRegistered;
    private Context appContext;
    /**
     * Cached display density; null until first requested and again after reset.
     */
    private Float density;
    private static ScreenHelper instance;

    public interface ScreenStateListener
    {
        void onScreenStateChanged(boolean isScreenOn);
    }

    @VisibleForTesting
    protected ScreenHelper(Context context)
    {
        // Keeping the application context means the singleton does not hold on to the caller's
        // Activity.
        this.appContext = context.getApplicationContext();
        this.userPresent = null;
        this.density = null;
        this.receiverRegistered = new AtomicBoolean(false);
    }

    @VisibleForTesting
    protected boolean registerBroadcastReceiver()
    {
        try
        {
            // When a receiver already exists nothing is registered, and the method still reports
            // success.
            if (screenReceiver == null)
            {
                screenReceiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        if (intent == null)
                            return;

                        // Only USER_PRESENT counts as on. SCREEN_ON is not in the filter, so
                        // turning the screen on without unlocking leaves the state off.
                        boolean screenOn = "android.intent.action.USER_PRESENT".equals(intent.getAction());
                        // Listeners hear only changes: a repeated SCREEN_OFF does not notify
                        // again, while the first broadcast always notifies because the state
                        // starts null.
                        if (userPresent == null || userPresent != screenOn)
                        {
                            userPresent = screenOn;
                            notifyScreenStateChanged(screenOn);
                        }
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                filter.addAction(Intent.ACTION_SCREEN_OFF);

                if (receiverRegistered.compareAndSet(false, true))
                {
                    appContext.registerReceiver(screenReceiver, filter);
                }
            }
        } catch (Exception e)
        {
            // A failed registration returns false, and addListener then adds nothing and leaves
            // mListeners null.
            receiverRegistered.set(false);
            return false;
        }

        return true;
    }

    public static boolean addScreenStateListener(Context context, ScreenStateListener listener)
    {
        ScreenHelper helper = getInstance(context);
        return helper.addListener(listener);
    }

    @SuppressLint("NewApi")
    private boolean queryScreenOn()
    {
        // Once the receiver has seen a broadcast, its cached state wins over asking PowerManager.
        if (userPresent != null)
        {
            return userPresent;
        }

        PowerManager manager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive replaces isScreenOn from API 20 onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
        {
            return manager.isScreenOn();
        } else
        {
            return manager.isInteractive();
        }
    }

    private boolean unregisterBroadcastReceiver()
    {
        try
        {
            // The receiver is unregistered only if it was registered; the fields are cleared
            // either way, so a later addListener builds a new receiver.
            if (receiverRegistered.compareAndSet(true, false))
            {
                appContext.unregisterReceiver(screenReceiver);
            }

            screenReceiver = null;
            userPresent = null;
        } catch (Exception e)
        {
            return false;
        }

        return true;
    }

    private float getCachedDensity()
    {
        // Density is read once, from the application context's display metrics, and kept until
        // reset, so a later configuration change is not reflected here.
        if (density == null)
        {
            DisplayMetrics displayMetrics = getDisplayMetrics(appContext);
            density = displayMetrics.density;
        }
        return density;
    }

    public static float getDensity(Context ctx)
    {
        ScreenHelper helper = getInstance(ctx);
        return helper.getCachedDensity();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the first caller's context
     * decides which application context is kept.
     */
    public static synchronized ScreenHelper getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new ScreenHelper(ctx);
        }

        return instance;
    }

    public static int getScreenOrientation(Context ctx)
    {
        // Returns a Configuration orientation constant read from the given context each time;
        // nothing is cached.
        return ctx.getResources().getConfiguration().orientation;
    }

    public static Size getScreenSizeInDp(Context ctx)
    {
        // Uses the given context's density rather than the cached value and rounds each side; e.g.
        // 1080 px at density 2.625 is 411.43, rounded to 411 dp.
        DisplayMetrics dm = getDisplayMetrics(ctx);
        Size screenSizePixels = getScreenSizeInPx(ctx);
        return new Size(
                Math.round(screenSizePixels.getWidth() / dm.density),
                Math.round(screenSizePixels.getHeight() / dm.density));
    }

    @SuppressLint("NewApi")
    public static Size getScreenSizeInPx(Context ctx)
    {
        int realWidth = 0, realHeight = 0;

        // From API 17, getRealMetrics reports the full display, including system bars such as the
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            realWidth = displayMetrics.widthPixels;
            realHeight = displayMetrics.heightPixels;
        } else
        {
            try
            {
                WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();

                // Before API 17 the raw size is read by reflection; if those methods are missing
                // or the calls fail, the size stays 0 by 0.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");

                realHeight = (Integer) mGetRawH.invoke(display);
                realWidth = (Integer) mGetRawW.invoke(display);
            } catch (Exception ignore)
            {
            }
        }

        return new Size(realWidth, realHeight);
    }

    @SuppressLint("NewApi")
    public static boolean isScreenOn(Context ctx)
    {
        ScreenHelper helper = getInstance(ctx);
        return helper.queryScreenOn();
    }

    public static boolean removeScreenStateListener(Context context, ScreenStateListener listener)
    {
        ScreenHelper helper = getInstance(context);
        return helper.removeListener(listener);
    }

    private static DisplayMetrics getDisplayMetrics(Context ctx)
    {
        return ctx.getResources().getDisplayMetrics();
    }

    private boolean addListener(ScreenStateListener listener)
    {
        // Only the first listener triggers receiver registration; once mListeners exists, later
        // adds skip it. Adding a listener that is already in the set returns false.
        boolean success = (mListeners != null || registerBroadcastReceiver());

        if (success)
        {
            if (mListeners == null)
            {
                mListeners = new CopyOnWriteArraySet<ScreenStateListener>();
            }

            return mListeners.add(listener);
        }

        return false;
    }

    @VisibleForTesting
    public static synchronized void reset()
    {
        if (instance != null)
        {
            // Unregisters only if registered, then clears all cached state so the next getInstance
            // starts fresh.
            if (instance.receiverRegistered.compareAndSet(true, false))
            {
                instance.appContext.unregisterReceiver(instance.screenReceiver);
            }

            instance.density = null;
            instance.userPresent = null;
            instance.mListeners = null;
            instance.screenReceiver = null;
            instance = null;
        }
    }

    private boolean removeListener(ScreenStateListener listener)
    {
        boolean success = false;
        if (mListeners != null)
        {
            success = mListeners.remove(listener);
            // Removing the last listener drops the set and unregisters the receiver, and the
            // result then reports the unregistering rather than the removal.
            if (mListeners.isEmpty())
            {
                mListeners = null;
                success = unregisterBroadcastReceiver();
            }
        }

        return success;
    }

    private void notifyScreenStateChanged(boolean isOn)
    {
        if (mListeners != null)
        {
            // The set's iterator works on a snapshot, so a listener may add or remove listeners
            // during its callback without disturbing this loop.
            for (ScreenStateListener listener : mListeners)
            {
                listener.onScreenStateChanged(isOn);
            }
        }
    }
}
