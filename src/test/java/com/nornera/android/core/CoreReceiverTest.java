package com.nornera.android.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.nornera.android.core.data.local.SharedPreferencesManager;
import com.nornera.android.core.schedulers.job_scheduler.JobScheduler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import me.com.bravono.JobTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The receiver that the manifest declares takes the scheduler's recovery broadcast (built as
 * AlarmHelper builds it) and sets the alarm again of a job that an earlier run left overdue; the
 * alarm goes back to the same receiver with the scheduler's job action.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreReceiverTest {

    @Test
    public void recoveryBroadcastSetsOverdueJobAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(app);
        prefs.getEntry("com.nornera.android.job.7").put("target", CoreReceiverTest.class.getName())
                .put("initial_backoff", 60_000L).put("status", 1).put("next_alarm", 0L).commit();
        prefs.getEntry(JobScheduler.class.getName())
                .put("key_set", Collections.singleton("com.nornera.android.job.7")).commit();

        Intent recovery = new Intent(app, CoreReceiver.class).setAction("com.nornera.android.O4B3O4NJHA6745W3VSFO")
                .setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(recovery, 0);
        assertEquals(1, receivers.size());
        // Delivered as the system delivers it: to a new instance of the receiver the manifest names.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(app, recovery);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        JobTestSupport.idleUntil("the overdue job's alarm", () -> coreReceiverAlarm(alarms) != null);
        Intent fired = coreReceiverAlarm(alarms);
        assertEquals("com.nornera.android.9YYWSTGWKXE6QF8UUAYJ", fired.getAction());
    }

    @Test
    public void schedulerKeySetFromOldPreferencesFileIsMigrated() {
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferencesManager.reset(app);
        try {
            // The previous storage version kept each entry in a preferences file of its own.
            app.getSharedPreferences(JobScheduler.class.getName(), Context.MODE_PRIVATE).edit()
                    .putStringSet("key_set", new HashSet<>(Arrays.asList("com.nornera.android.job.7",
                            "com.nornera.android.job.8"))).commit();

            SharedPreferencesManager.Entry entry =
                    SharedPreferencesManager.getInstance(app).getEntry(JobScheduler.class.getName());

            assertEquals(new HashSet<>(Arrays.asList("com.nornera.android.job.7", "com.nornera.android.job.8")),
                    entry.getStringSet("key_set", null));
        } finally {
            SharedPreferencesManager.reset(app);
        }
    }

    /** The intent of the scheduled alarm addressed to CoreReceiver, if any. */
    private static Intent coreReceiverAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && CoreReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
