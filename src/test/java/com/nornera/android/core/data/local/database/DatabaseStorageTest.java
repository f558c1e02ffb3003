package com.nornera.android.core.data.local.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import androidx.test.core.app.ApplicationProvider;

import com.nornera.android.core.data.local.StorageEntry;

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
 * time through the flush to its table, also when one event repeats with equal values.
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
}
