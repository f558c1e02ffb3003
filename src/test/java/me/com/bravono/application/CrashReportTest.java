package me.com.bravono.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import stubs.backend.CrashReportRoutes;
import stubs.backend.PassengerBackendStub;

/**
 * The app's crash reporter (Firebase Crashlytics, started with Firebase at the app's start): a crash
 * is stored on the device and its report reaches the reporter's server (the stand-in) on the next
 * start, when the system runs the transport's scheduled upload.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** The crashes that reached the device's last-resort handler (on a device it ends the process). */
    private static final List<Throwable> processEnded = new ArrayList<>();

    @BeforeClass
    public static void beforeTheAppStarts() throws Exception {
        // The device's runtime has a last-resort handler before any app code runs; the JVM has none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> processEnded.add(e));
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void crashIsStoredAndSentOnTheNextStart() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        PassengerBackendStub stub = JobTestSupport.stub();
        Application app = ApplicationProvider.getApplicationContext();
        stub.crashReports.registerApp(app.getString(R.string.google_app_id), true);
        System.out.println("crashlytics " + FirebaseCrashlytics.getInstance());

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("Fare table missing for area 7");
        }, "fare-worker");
        worker.start();
        worker.join();
        assertEquals(1, processEnded.size());
        assertTrue(stub.crashReports.reports().isEmpty());
        list(app.getFilesDir(), "");
        list(new File(app.getFilesDir().getParentFile(), "databases"), "");

        // The next start.
        FirebaseApp.clearInstancesForTest();
        app.onCreate();
        Set<String> started = new HashSet<>();
        JobTestSupport.idleUntil("the crash report at the stand-in", () -> {
            systemRunsTransportJobs(app, started);
            return !stub.crashReports.reports().isEmpty();
        });
        System.out.println("reports " + stub.crashReports.reports());
        CrashReportRoutes.Report crash = stub.crashReports.reports().get(0);
        assertEquals("crash", crash.type);
        assertEquals("java.lang.IllegalStateException", crash.exceptionType);
        assertEquals("Fare table missing for area 7", crash.reason);
    }

    private static void list(File f, String indent) {
        System.out.println(indent + f.getName() + (f.isFile() ? " " + f.length() : ""));
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                list(k, indent + "  ");
            }
        }
    }

    /** The system's part: it starts the transport's job service for each job scheduled for it, once per attempt. */
    private static void systemRunsTransportJobs(Context context, Set<String> started) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(JobInfoSchedulerService.class.getName())
                    && started.add(job.getId() + "/" + job.getExtras().getInt("attemptNumber"))) {
                System.out.println("running job " + job.getId() + " " + job.getExtras());
                scheduler.cancel(job.getId());
                JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
                service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(),
                        null, null, 0, false, false, false, null, null, cm.getActiveNetwork()));
            }
        }
    }
}
