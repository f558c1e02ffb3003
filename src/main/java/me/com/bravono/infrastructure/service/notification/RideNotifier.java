/*
 * Builds and posts one ride-status notification from a RideManager.RideState. showRideNotification
 * always asks for sound and vibration. showNotification picks a title and message for each state,
 * gives up without posting for states it does not list and for IDLE unless the ride was cancelled,
 * and then posts under one fixed id, so each new notification replaces the previous one.
 */
package me.com.bravono.infrastructure.service.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.startup.AppState;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.RideManager;

public class RideNotifier {
    /**
     * Every notify call uses this one id, so a new state replaces the notification already shown
     * instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Milliseconds from the start: wait 0, vibrate 200, pause 100, vibrate 200.
     */
    private static final long[] VIBRATE_PATTERN = {0, 200, 100, 200};
    private final NotificationManager notificationManager;

    public RideNotifier() {
        this.notificationManager = (NotificationManager) EasyApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showRideNotification(RideManager.RideState rideState) {
        showNotification(rideState, true);
    }

    @Nullable
    private PendingIntent createContentIntent() {
        return null; // no content intent is attached
    }

    private void showNotification(final RideManager.RideState rideState, boolean sound) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(EasyApp.getApp());

        String title = null;
        String message = null;
        final Resources resources = EasyApp.getApp().getResources();

        // The notification is ongoing by default, so the user cannot swipe it away; only the
        // cancelled-ride branch under IDLE turns this off.
        builder.setAutoCancel(true)
                .setSmallIcon(2131232098)
                .setOngoing(true)
                .setContentIntent(createContentIntent());

        switch (rideState) {
            case CALLING_TAXI:
            case CALLED_TAXI:
                title = resources.getString(2131953425);
                message = resources.getString(2131953424);
                break;
            case WAITING_TAXI:
                title = resources.getString(2131953433);
                message = resources.getString(2131953432);
                break;
            case TAXI_ARRIVED:
                title = resources.getString(2131953430);
                message = resources.getString(2131953432);
                break;
            case IDLE:
                AppState appState = AppState.INSTANCE;
                // IDLE shows a notice only when the ride was cancelled and a new ride is not yet
                // allowed; every other IDLE case returns without posting anything.
                if (!appState.getRideManager().readyForNewRide && appState.getRideManager().rideCanceled) {
                    title = resources.getString(2131953429);
                    message = resources.getString(2131953428);
                    builder.setOngoing(false);
                    break;
                } else {
                    return; // no notification displayed for these different states
                }
            default:
                return;
        }

        if (sound) {
            // The sound is loaded from the app's own package resources through an android.resource
            // URI.
            Uri sound_uri = Uri.parse("android.resource://" + EasyApp.getApp().getPackageName() + "/2131886094");
            builder.setSound(sound_uri);
            builder.setVibrate(VIBRATE_PATTERN);
        }

        builder.setContentTitle(title)
                .setContentText(message);

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
