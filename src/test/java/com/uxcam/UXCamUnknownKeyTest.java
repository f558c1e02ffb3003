package com.uxcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import me.com.bravono.JobTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** The recorder's server refuses an app key it does not know: the start fails and no session is recorded. */
@RunWith(RobolectricTestRunner.class)
public class UXCamUnknownKeyTest {

    @Test
    public void anUnknownAppKeyIsRefusedAtVerify() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub().serveFixedHosts();
        List<String> heard = UXCamTest.startRecorder();

        JobTestSupport.idleUntil("the recorder's verification", () -> !heard.isEmpty());
        assertEquals(List.of("failed: HTTP 401: Unauthorized"), heard);
        assertTrue(stub.recorder.sessions().isEmpty());
        assertNull(UXCam.urlForCurrentSession());
    }
}
