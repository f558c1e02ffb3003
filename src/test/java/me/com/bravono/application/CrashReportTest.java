package me.com.bravono.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import stubs.backend.CrashReportRoutes.Report;
import stubs.backend.PassengerBackendStub;

/**
 * The app's crash reporter, Firebase Crashlytics, started with Firebase at the app's start: what
 * went wrong in a run (a non-fatal the app records, a crash, an ANR the system records) is stored
 * on the device and reaches the reporter's server (the stand-in) from the next start, when the
 * system runs the transport's scheduled upload.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @BeforeClass
    public static void crashReporterProjectIsSetUp() throws Exception {
        // The app's Firebase app id (res/values/firebase.xml); its project collects ANRs.
        PassengerBackendStub.shared().serveFixedHosts().crashReports
                .registerApp("1:000000000000:android:0000000000000000", true);
    }

    @Test
    public void crashAndAnrAreStoredAndSentFromTheNextStart() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        Application app = ApplicationProvider.getApplicationContext();

        // The reporter fetched its settings at the start; then the device loses its connection.
        JobTestSupport.idleUntil("the crash reporter's settings", () -> settingsFetched(app));
        stub.crashReports.setReachable(false);
        // The saved area is unreadable: the app reports it to Crashlytics (a non-fatal).
        PreferenceStore.saveValue("PREFS_AREA_KEY", "{not an area");
        assertEquals(null, AppPreferences.getArea());
        // The reporter writes it on its worker; the crash's handling (a few seconds at most) queues behind it.
        JobTestSupport.idleUntil("the non-fatal stored", () -> storedEvents(app) > 0);
        // A worker thread crashes.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("Fare table missing for area 7");
        }, "fare-worker");
        worker.start();
        worker.join();
        // Later the system ends the app for not responding, and records it.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName()).setReason(ApplicationExitInfo.REASON_ANR)
                .setTimestamp(System.currentTimeMillis() + 1000).build());
        assertTrue(stub.crashReports.reports().isEmpty());

        // The next start, online again: the reports stored on the device go up when the system
        // runs the transport's upload job.
        stub.crashReports.setReachable(true);
        FirebaseApp.clearInstancesForTest();
        app.onCreate();
        assertTrue(FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution());
        JobTestSupport.idleUntil("the reports at the stand-in", () -> {
            systemRunsTransportJobs(app);
            return stub.crashReports.reports().size() >= 3;
        });
        List<Report> reports = stub.crashReports.reports();
        assertEquals(reports.toString(), 3, reports.size());
        Report error = event(reports, "error");
        Report crash = event(reports, "crash");
        assertEquals("com.google.gson.JsonSyntaxException", error.exceptionType);
        assertEquals("java.lang.IllegalStateException", crash.exceptionType);
        assertEquals("Fare table missing for area 7", crash.reason);
        assertEquals(error.sessionId, crash.sessionId);
        assertEquals(ApplicationExitInfo.REASON_ANR, event(reports, "anr").exitReason);
    }

    private static Report event(List<Report> reports, String type) {
        return reports.stream().filter(r -> r.type.equals(type)).findFirst().orElseThrow();
    }

    private static long storedEvents(Context context) {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(new java.io.File(context.getFilesDir(), ".crashlytics.v3").toPath())) {
            return files.filter(f -> f.getFileName().toString().startsWith("event")).count();
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    private static boolean settingsFetched(Context context) {
        return new java.io.File(context.getFilesDir(), ".crashlytics.v3/" + context.getPackageName() + "/com.crashlytics.settings.json").exists();
    }

    /** The system's part: it starts the transport's job service for each job scheduled for it. */
    private static void systemRunsTransportJobs(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(JobInfoSchedulerService.class.getName())) {
                scheduler.cancel(job.getId());
                JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
                service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(),
                        null, null, 0, false, false, false, null, null, cm.getActiveNetwork()));
            }
        }
    }
}
