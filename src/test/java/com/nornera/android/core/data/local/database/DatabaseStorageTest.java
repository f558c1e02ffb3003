package com.nornera.android.core.data.local.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import androidx.test.core.app.ApplicationProvider;

import com.nornera.android.core.config.DataControllerConfig;
import com.nornera.android.core.data.local.StorageEntry;
import com.nornera.android.core.data.remote.DataController;
import com.nornera.android.core.data.remote.Processor;
import com.nornera.android.core.data.remote.SerializedData;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The critical-error log's storage (as CriticalErrorManager builds it) keeps each event's own
 * time through the flush to its table, also when one event repeats with equal values, and keeps
 * what is logged while its controller sends a batch.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseStorageTest {

    @Test
    public void aRepeatedEventKeepsTheTimeOfEachOccurrence() throws Exception {
        DatabaseStorage storage = new DatabaseStorage(new LazyCloseSQLiteOpenHelper(
                ApplicationProvider.getApplicationContext(), "NorneRaCriticalError", null, 1, null), 1000, 10);
        Map<String, Serializable> values = Collections.singletonMap("message", "timeout");
        // The storage refuses the main thread, so it runs on a worker as in the app.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.submit(() -> storage.insert(3, values)).get();
        Thread.sleep(20);
        worker.submit(() -> storage.insert(3, values)).get();

        SparseArray<StorageEntry> dumped = worker.submit(storage::dump).get();
        List<Long> times = dumped.get(3).getTimestampsList();
        assertEquals(2, times.size());
        assertTrue("the second occurrence keeps its later time", times.get(1) > times.get(0));
        worker.shutdown();
    }

    /** An error logged while the log's batch is on its way stays for the next batch once the server takes it. */
    @Test
    public void anEventLoggedWhileABatchIsSentIsKept() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DatabaseStorage storage = new DatabaseStorage(new LazyCloseSQLiteOpenHelper(
                context, "NorneRaCriticalError", null, 1, null), 1000, 10);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ExecutorService other = Executors.newSingleThreadExecutor();
        DataController controller = new DataController.Builder().setContext(context)
                .setDataControllerConfig(new DataControllerConfig()).setId("NorneRaCriticalErrorLogs")
                .setStorage(storage).setUncaughtExceptionHandler((t, e) -> { })
                .setProcessor(new Processor() {
                    @Override
                    public void addExtraInfo(Map<String, Serializable> info) { }

                    @Override
                    public SerializedData process(SparseArray<StorageEntry> dump) {
                        return new SerializedData(new byte[]{1}, 0);
                    }
                })
                .setRequestor((data, method, listener) -> {
                    try {
                        other.submit(() -> storage.insert(5, Collections.singletonMap("message", "refused"))).get();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    listener.onRequestFinished(new byte[0]);
                })
                .build();

        worker.submit(() -> controller.addEvent(3, Collections.singletonMap("message", "timeout"), true, null)).get();

        SparseArray<StorageEntry> left = worker.submit(storage::dump).get();
        assertEquals(1, left.size());
        assertEquals(1, left.get(5).getTimestampsList().size());
        worker.shutdown();
        other.shutdown();
    }
}
