package me.com.bravono.infrastructure.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.utils.NotificationHelper;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;

/**
 * A subclass of the BroadcastReceiver class.
 *
 * <p />
 * This class is responsible for showing a rating reminder notification.
 * It is also responsible for opening the app's store page
 * when user taps on the notification.
 *
 * @see android.content.BroadcastReceiver
 */
public class RatingReminderReceiver extends BroadcastReceiver {
  /**
   * Only the intent carried by the notification sets this extra. Its absence means the broadcast
   * came from the alarm.
   */
  private static final String EXTRA_NOTIFICATION_TAPPED = "notificationTapped";

  /**
   * The amount of time to wait (in minutes), before showing the reminder notification.
   */
  public static final Integer REMINDER_DELAY_MINUTES = 120;

  @Override
  public void onReceive(Context context, Intent intent) {
    // The alarm intent has no extra, so this defaults to false and the notification is shown. The
    // tap intent sets it to true and opens the store.
    boolean notificationTapped = intent.getBooleanExtra(EXTRA_NOTIFICATION_TAPPED, false);
    if (notificationTapped) {
      openStorePage(context);
    } else {
      showRatingNotification(context);
    }
  }

  /**
   * Displays a notification to remind the user to rate the app in store.
   *
   * <p />
   * When the notification is tapped, this will broadcast this receiver and call the {@link #onReceive(android.content.Context, android.content.Intent)} method.
   *
   * @param context The Context in which the receiver is running.
   */
  private void showRatingNotification(Context context) {
    DebugLog.log("[Rate] Displaying rating reminder notification");

    // Targets this same receiver, so a tap comes back through onReceive with the tapped flag set.
    // Its own request code keeps it apart from the alarm's intent, which differs only in extras.
    Intent intent = new Intent(context, RatingReminderReceiver.class)
            .putExtra(EXTRA_NOTIFICATION_TAPPED, true);

    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
    NotificationHelper.INSTANCE.postNotification(EasyApp.getAppContext(), pendingIntent, 0, null, context.getString(R.string.rating_reminder_message), null);
  }

  /**
   * Opens the app's page in store so that the user can rate it.
   *
   * @param context The Context in which the receiver is running.
   */
  private void openStorePage(Context context) {
    DebugLog.log("[Rate] Opening store page to rate the app");

    // Built from the running package name, so the page matches whichever build is installed.
    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
    Intent intent = new Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);

    // Marked as rated as soon as the store page opens, whether or not a rating is actually given.
    AppPreferences.setAppRated(true);
  }

  /**
   * Schedules a reminder to rate the app.
   *
   * <p />
   * This only handles the scheduling of a reminder, showing of a notification is handled by {@link RatingReminderReceiver}.
   *
   * @see RatingReminderReceiver
   * @see RatingReminderReceiver#onReceive(android.content.Context, android.content.Intent)
   */
  public static void scheduleReminder() {
    Context context = EasyApp.getAppContext();
    DebugLog.log("[Rate] Scheduling rating reminder within %d minute(s)", REMINDER_DELAY_MINUTES);

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // 120 minutes becomes 7,200,000 ms.
    long delayMilliseconds = TimeUnit.MINUTES.toMillis(REMINDER_DELAY_MINUTES);
    // Elapsed realtime counts from boot, so wall-clock changes do not move the reminder.
    // ELAPSED_REALTIME does not wake the device; the alarm fires at the next wake after it is due.
    long triggerAt = SystemClock.elapsedRealtime() + delayMilliseconds;

    Intent intent = new Intent(context, RatingReminderReceiver.class);
    PendingIntent ratingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    // Setting an alarm with an equal PendingIntent replaces the earlier one, so repeated calls
    // keep a single pending reminder.
    alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAt, ratingIntent);
  }
}
