package me.com.bravono.infrastructure.service.utils;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

/**
 * Application-wide steps of the first version's screens.
 */
public final class ApplicationUtils {

    private ApplicationUtils() {
    }

    /** Once a notification's message is on screen, the app's notifications are taken off the tray. */
    public static void update(Application application) {
        NotificationManagerCompat.from(application).cancelAll();
    }
}
