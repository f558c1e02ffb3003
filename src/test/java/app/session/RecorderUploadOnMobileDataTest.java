package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/**
 * On mobile data with no data allowance set, the recorder does not upload: the upload job ends
 * with the reason (and is tried again later) instead of waiting, and the session's files stay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderUploadOnMobileDataTest {

    @Test
    public void onMobileDataTheUploadWaitsForWifi() throws Exception {
        PassengerBackendStub stub = RecorderUploadTest.recordHomeAndLeave(false, false);
        File folder = RecorderUploadTest.sessionFolder();
        String id = folder.getName();
        Set<UUID> started = new HashSet<>();
        assertEquals("Mobile data usage exceeds limits", RecorderUploadTest.uploadError(id, started));
        assertEquals(0, stub.recorder.uploads().size());
        assertTrue("data.zip kept", new File(folder, "data.zip").exists());
    }
}
