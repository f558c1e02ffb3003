package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import kotlin.Pair;

/**
 * Holds the application (and the current activity) for the session recorder, with the small
 * file, size and time helpers its parts share.
 */
public final class AppContext {

    /** The application context; read directly by Kotlin callers as AppContext.context. */
    public static Context context;

    private static WeakReference<Activity> activityRef;

    /** Millisecond start the elapsed-time helpers measure from when given no start. */
    public static volatile long startMs;

    private AppContext() {
    }

    public static void set(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static void setCurrentActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
        if (activity != null && context == null) {
            set(activity);
        }
    }

    /** The running application, read from the framework when none was set. */
    public static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Throwable t) {
            return null;
        }
    }

    public static Application get() {
        if (context instanceof Application) {
            return (Application) context;
        }
        Application app = currentApplication();
        if (app != null) {
            context = app;
        }
        return app;
    }

    public static Context getContext() {
        if (context == null) {
            get();
        }
        return context;
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context applicationContext() {
        return getContext();
    }

    public static Activity getCurrentActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /** The current activity if one is known, else the application context. */
    public static Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getContext();
    }

    public static boolean verifyApplication(Application application, boolean store) {
        if (application == null) {
            return false;
        }
        if (store) {
            set(application);
        }
        return true;
    }

    /** 100 once an application context is held, 0 before. */
    public static float readinessScore() {
        return getContext() != null ? 100.0f : 0.0f;
    }

    public static String readAppKey(Context ctx) {
        if (ctx == null) {
            return null;
        }
        return ctx.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE).getString("app_key", null);
    }

    public static float dpToPx(float dp, Context ctx) {
        if (ctx == null) {
            return dp;
        }
        return dp * ctx.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(int dp, Context ctx) {
        return dpToPx((float) dp, ctx);
    }

    /** Rounds down to an even value, as video encoders need even sizes. */
    public static int alignToEven(int value) {
        return value % 2 == 0 ? value : value - 1;
    }

    /** Rounds down to a multiple of 16, the encoder's macroblock size, keeping at least 16. */
    public static int alignDimension(int value) {
        int aligned = (value / 16) * 16;
        return Math.max(aligned, 16);
    }

    public static int getOrientation(Context ctx) {
        if (ctx == null) {
            return Configuration.ORIENTATION_UNDEFINED;
        }
        return ctx.getResources().getConfiguration().orientation;
    }

    /** Version name and version code of the app. */
    public static Pair<String, Long> getVersionInfo(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            long code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            return new Pair<>(info.versionName == null ? "" : info.versionName, code);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return new Pair<>("", 0L);
        }
    }

    public static Pair<String, Long> getAppVersionInfo(Context ctx) {
        return getVersionInfo(ctx);
    }

    /** The configured build identifier, or the version code when none is set. */
    public static String getBuildIdentifier(Context ctx, String configured) {
        if (configured != null && !configured.isEmpty()) {
            return configured;
        }
        return String.valueOf(getVersionInfo(ctx).getSecond());
    }

    public static String getApplicationPackageName(Context ctx, String fallback) {
        if (ctx == null) {
            return fallback;
        }
        return ctx.getPackageName();
    }

    public static String getScreenName(Context ctx) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity.getClass().getSimpleName();
        }
        if (ctx instanceof Activity) {
            return ctx.getClass().getSimpleName();
        }
        return "";
    }

    public static String getResourceName(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Seconds from the given millisecond start to now. */
    public static float elapsedSince(long startMillis) {
        return (System.currentTimeMillis() - startMillis) / 1000f;
    }

    /** Seconds from the recording start to the given time. */
    public static float elapsedSeconds(long nowMillis) {
        long start = startMs > 0 ? startMs : nowMillis;
        return (nowMillis - start) / 1000f;
    }

    public static float getTimeline(long startMillis) {
        return startMillis > 0 ? elapsedSince(startMillis) : 0f;
    }

    public static float getSampleRate(float rate) {
        return Math.max(0f, Math.min(100f, rate));
    }

    public static long folderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0L;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long total = 0L;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                total += folderSize(f);
            }
        }
        return total;
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        return file.delete();
    }

    /** The content of the first .usid file in the session folder (or the file's folder). */
    public static String readText(File folder) {
        if (folder == null) {
            return null;
        }
        File dir = folder.isDirectory() ? folder : folder.getParentFile();
        if (dir == null) {
            return null;
        }
        File[] files = dir.listFiles((d, name) -> name.endsWith(".usid"));
        if (files == null || files.length == 0) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(files[0])) {
            byte[] bytes = new byte[(int) files[0].length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static String readSessionId(File folder) {
        String id = readText(folder);
        return id == null ? "" : id;
    }

    public static String readBackendSessionId(File folder) {
        String id = readText(folder);
        return id == null || id.isEmpty() ? null : id;
    }
}
