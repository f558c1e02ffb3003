package com.nornera.android.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.nornera.android.core.data.local.SharedPreferencesManager;
import com.nornera.android.core.schedulers.job_scheduler.JobScheduler;

import java.util.Collections;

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
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(recovery, 0).size());
        app.sendBroadcast(recovery);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        JobTestSupport.idleUntil("the overdue job's alarm", () -> alarms.getNextScheduledAlarm() != null);
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CoreReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("com.nornera.android.9YYWSTGWKXE6QF8UUAYJ", fired.getAction());
    }
}
