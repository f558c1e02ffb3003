package app.logger;

import static me.com.bravono.JobTestSupport.systemRunsScheduledJobs;
import static me.com.bravono.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import com.zalnevia.logger.constant.LogType;
import com.zalnevia.logger.constant.ModuleType;
import com.zalnevia.logger.data.local.AnalyticsDatabase;
import com.zalnevia.logger.data.local.DBManager;
import com.zalnevia.logger.data.remote.CreateDailyFilesWorker;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import app.valnetix.ValneTixLogFiles;
import kotlin.Pair;
import loggerdi.LoggerDatabaseModule;
import notification.NotificationPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily files work that the logger schedules at start writes each past UTC day's rows into
 * that day's archive and removes them from the database; today's rows stay.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerDailyFilesTest {

    @Test
    public void pastDaysAreArchivedAndTodayStays() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        long now = System.currentTimeMillis();
        Pair<Long, Long> yesterday = ValneTixLogFiles.INSTANCE.getUtcDayRange(now - 86_400_000L);
        Pair<Long, Long> today = ValneTixLogFiles.INSTANCE.getUtcDayRange(now);

        // The logger was on yesterday too: its database holds rows of yesterday and of today.
        AnalyticsDatabase database = Room.databaseBuilder(app, AnalyticsDatabase.class, LoggerDatabaseModule.DATABASE_NAME)
                .allowMainThreadQueries().build();
        DBManager dbManager = new DBManager(database.eventLogDao());
        LogManager logManager = new LogManager(dbManager, WorkManager.getInstance(app));
        logManager.setUserId("customer-31");
        logManager.logEvent("ride requested yesterday", yesterday.getFirst() + 60_000L, LogType.API, ModuleType.RIDE);
        logManager.logEvent("ride rated yesterday", yesterday.getSecond() - 60_000L, LogType.INFO, ModuleType.RIDE);
        logManager.logEvent("app opened today", now, LogType.INFO, ModuleType.COMMON);
        NotificationPayload yesterdayRange = new NotificationPayload(null, ModuleType.COMMON, LogType.INFO,
                String.valueOf(yesterday.getSecond()), String.valueOf(yesterday.getFirst()), 0);
        NotificationPayload todayRange = new NotificationPayload(null, ModuleType.COMMON, LogType.INFO,
                String.valueOf(today.getSecond()), String.valueOf(today.getFirst()), 0);
        idleUntil("the rows to be stored", () -> dbManager.getLogs(yesterdayRange, 10, 0).size() == 2
                && dbManager.getLogs(todayRange, 10, 0).size() == 1);

        // The daily files work scheduled at the app's start runs.
        File archive = new File(app.getCacheDir(), "valnetix/" + yesterday.getFirst() + "_" + yesterday.getSecond() + ".gz");
        Set<UUID> started = new HashSet<>();
        idleUntil("yesterday's archive", () -> {
            systemRunsScheduledJobs(CreateDailyFilesWorker.class, started);
            return archive.exists() && dbManager.getLogs(yesterdayRange, 10, 0).isEmpty();
        });

        String json;
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(archive))) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(json, json.contains("ride requested yesterday") && json.contains("ride rated yesterday"));
        assertTrue(json, json.contains("customer-31"));
        assertFalse(json, json.contains("app opened today"));
        assertEquals(1, dbManager.getLogs(todayRange, 10, 0).size());
        assertFalse(new File(app.getCacheDir(), "valnetix/" + yesterday.getFirst() + "_" + yesterday.getSecond() + ".json").exists());
        database.close();
    }
}
