package app.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.zalnevia.logger.constant.LogType;
import com.zalnevia.logger.constant.ModuleType;
import com.zalnevia.logger.data.local.AnalyticsDatabase;
import com.zalnevia.logger.data.local.DBManager;
import com.zalnevia.logger.data.local.EventLogEntity;

import java.util.List;

import notification.NotificationPayload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The logger records events into its Room database and reads them back a day and a batch at a time. */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    private static final long DAY = 86_400_000L;

    private AnalyticsDatabase database;
    private DBManager dbManager;
    private LogManager logManager;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        try {
            WorkManager.initialize(context, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitializedByAnEarlierTest) {
        }
        database = Room.inMemoryDatabaseBuilder(context, AnalyticsDatabase.class).allowMainThreadQueries().build();
        dbManager = new DBManager(database.eventLogDao());
        logManager = new LogManager(dbManager, WorkManager.getInstance(context));
    }

    @After
    public void tearDown() {
        database.close();
    }

    private NotificationPayload day(long start) {
        return new NotificationPayload(null, ModuleType.COMMON, LogType.INFO, String.valueOf(start + DAY), String.valueOf(start), 0);
    }

    private List<EventLogEntity> awaitRows(NotificationPayload payload, int count) throws InterruptedException {
        List<EventLogEntity> rows = dbManager.getLogs(payload, 100, 0);
        for (int i = 0; i < 100 && rows.size() < count; i++) {
            Thread.sleep(50);
            rows = dbManager.getLogs(payload, 100, 0);
        }
        return rows;
    }

    @Test
    public void eventsAreStoredWithTheUserSetAtTheTime() throws Exception {
        logManager.logEvent("before sign-in", DAY + 10, LogType.INFO, ModuleType.AUTH);
        awaitRows(day(DAY), 1);
        logManager.setUserId("customer-7");
        logManager.logEvent("ride requested", DAY + 20, LogType.API, ModuleType.RIDE);

        List<EventLogEntity> rows = awaitRows(day(DAY), 2);
        assertEquals(2, rows.size());
        EventLogEntity first = rows.get(0).getTimestamp() == DAY + 10 ? rows.get(0) : rows.get(1);
        EventLogEntity second = first == rows.get(0) ? rows.get(1) : rows.get(0);
        assertNull(first.getUserId());
        assertEquals("before sign-in", first.getMessage());
        assertEquals("customer-7", second.getUserId());
        assertEquals(LogType.API, second.getLogType());
        assertEquals(ModuleType.RIDE, second.getModuleType());
    }

    @Test
    public void aDayIsReadInBatchesAndDeletedAloneWithItsBothEnds() throws Exception {
        long[] times = {DAY - 1, DAY, DAY + 5, DAY + DAY - 1, DAY + DAY};
        for (long time : times) {
            logManager.logEvent("at " + time, time, LogType.INFO, ModuleType.COMMON);
        }
        awaitRows(day(0), 1);
        awaitRows(day(DAY + DAY), 1);
        List<EventLogEntity> dayRows = awaitRows(day(DAY), 3);
        assertEquals(3, dayRows.size());
        assertEquals(2, dbManager.getLogs(day(DAY), 2, 0).size());
        assertEquals(1, dbManager.getLogs(day(DAY), 2, 1).size());

        dbManager.deleteLogs(day(DAY));
        assertTrue(dbManager.getLogs(day(DAY), 100, 0).isEmpty());
        assertEquals(DAY - 1, dbManager.getOldestLog().getTimestamp());
        assertEquals(1, dbManager.getLogs(day(DAY + DAY), 100, 0).size());
    }
}
