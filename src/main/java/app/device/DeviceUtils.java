/*
 * Static helpers read device facts from Android: an identifier, the release string and
 * version-code name, physical screen size, and whether the configuration counts as a tablet.
 * Screen measurements build on each other: getRealScreenSize gives pixels, getScreenSizeInches
 * divides them by DPI, and the diagonal and pixels-per-inch ratio are derived from those.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class DeviceUtils {

    public static String deviceId;

    /**
     * Falls back to a random 64-bit value in hex when the ID is empty; each call overwrites the
     * shared deviceId field, and the fallback is generated anew on every such call.
     */
    public static String getDeviceId(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId.isEmpty()) {
            SecureRandom random = new SecureRandom();
            deviceId = new BigInteger(64, random).toString(16);
        }
        return deviceId;
    }

    /**
     * Scans the VERSION_CODES constants by reflection and appends each name whose value equals the
     * running SDK level, each preceded by a space, so several names sharing one level all appear.
     */
    public static String getVersionCodeName() {
        StringBuilder sb = new StringBuilder();
        Class<Build.VERSION_CODES> c = Build.VERSION_CODES.class;
        for (Field f : c.getFields()) {
            String name = f.getName();
            int value = -1;

            try {
                // The fields are static, so the instance argument is ignored; a failed read leaves
                // value at -1, which never equals the SDK level.
                value = f.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }

            if (value == Build.VERSION.SDK_INT) {
                sb.append(" ").append(name);
            }
        }
        return sb.toString();
    }

    public static Pair<Double, Double> getScreenSizeInches(Context context) {
        Point realSize = getRealScreenSize(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch on each axis; e.g. 1080 px at 420 xdpi is about 2.57
        // inches.
        double x = realSize.x / dm.xdpi;
        double y = realSize.y / dm.ydpi;
        return new Pair<>(x, y);
    }

    public static Point getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        // Without a WindowManager the point stays at 0,0.
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(realSize);
        }
        return realSize;
    }

    public static double getScreenDiagonalInches(Context context) {
        Pair<Double, Double> sizes = getScreenSizeInches(context);
        return Math.sqrt((sizes.first * sizes.first) + (sizes.second * sizes.second));
    }

    public static String getDeviceType(Context context) {
        return isTablet(context) ? "Tablet" : "Phone";
    }

    /**
     * Pixel diagonal over inch diagonal, truncated to int; e.g. 1080x1920 px has a diagonal of
     * about 2203 px, and over 5 inches that gives 440.
     */
    public static int getScreenDiagonalRatio(Context context) {
        Point realSize = getRealScreenSize(context);
        return (int) (Math.sqrt((realSize.x * realSize.x) + (realSize.y * realSize.y)) /
                getScreenDiagonalInches(context));
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Counts as a tablet when the screen-layout size bits equal either 4 or the large size
     * constant.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
}
