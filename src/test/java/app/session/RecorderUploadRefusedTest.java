package app.session;

import static me.com.bravono.JobTestSupport.systemRunsScheduledJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;
import stubs.backend.RecorderRoutes;

/**
 * The recorder's storage refuses the upload (503): the session's files stay on disk, and the retry
 * the upload schedules sends them once the storage takes files again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderUploadRefusedTest {

    @Test
    public void aRefusedUploadKeepsTheSessionsFilesForTheRetry() throws Exception {
        PassengerBackendStub stub = RecorderUploadTest.recordHomeAndLeave(true, true);
        File folder = RecorderUploadTest.sessionFolder();
        String id = folder.getName();
        Set<UUID> started = new HashSet<>();
        assertEquals("Service Unavailable", RecorderUploadTest.uploadError(id, started));
        assertEquals(0, stub.recorder.uploads().size());
        assertTrue("data.zip kept", new File(folder, "data.zip").exists());
        assertTrue("the video kept", new File(folder, "video.mp4").exists());

        // The storage takes files again: the scheduled retry sends both.
        stub.recorder.refuseUploads(false);
        HomeScreenStartTest.runUntil("the retry's uploads", () -> {
            systemRunsScheduledJobs(SessionUploadWorker.class, started);
            Map<String, RecorderRoutes.Upload> uploads = RecorderUploadTest.uploadsByName(stub);
            return uploads.containsKey("data.zip") && uploads.containsKey("video.mp4");
        });
    }
}
