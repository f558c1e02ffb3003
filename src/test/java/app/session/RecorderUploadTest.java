package app.session;

import static me.com.bravono.JobTestSupport.systemRunsScheduledJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Base64;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.uxcam.UXCamTest;
import com.uxcam.internals.UploadStatus;
import com.uxcam.datamodel.ScreenTimelineEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.PassengerBackendStub;
import stubs.backend.RecorderRoutes;

/**
 * The recorded session goes up when the user leaves the app: the process going to the background
 * stops the session, which finishes its video and writes its timeline (encrypted, its key in the
 * metadata) as data.zip in its folder; the upload job sends both to the recorder's storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderUploadTest {

    @Test
    public void leavingTheAppUploadsTheSessionsDataAndVideo() throws Exception {
        PassengerBackendStub stub = recordHomeAndLeave(false, true);
        Map<String, RecorderRoutes.Upload> uploads = uploadsByName(stub);
        Set<UUID> started = new HashSet<>();
        HomeScreenStartTest.runUntil("the session's data and video uploaded", () -> {
            systemRunsScheduledJobs(SessionUploadWorker.class, started);
            uploads.putAll(uploadsByName(stub));
            return uploads.containsKey("data.zip") && uploads.containsKey("video.mp4");
        });
        String backendId = stub.recorder.sessions().keySet().iterator().next();
        assertEquals("sessions/" + backendId + "/data.zip", uploads.get("data.zip").key);

        // The data decrypts with the key of its metadata to the session's timeline.
        Map<String, byte[]> entries = unzip(uploads.get("data.zip").bytes);
        JSONObject metadata = new JSONObject(new String(entries.get("metadata.json"), StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Base64.decode(metadata.getString("decryptKey"), Base64.NO_WRAP), "AES"),
                new IvParameterSpec(Base64.decode(metadata.getString("decryptiv"), Base64.NO_WRAP)));
        byte[] gz = cipher.doFinal(entries.get("data.gz.aes"));
        String data = new String(new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(data, new JSONObject(data).getJSONArray("screens").toString().contains("Menu Screen - EN"));
        assertTrue("an MP4", new String(uploads.get("video.mp4").bytes, 4, 4, StandardCharsets.US_ASCII).equals("ftyp"));
    }

    @Test
    public void uploadingTheDataAloneKeepsTheSessionForItsVideo() {
        File folder = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "partial-upload");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        SessionRecord record = new SessionRecord("partial-upload", System.currentTimeMillis());
        record.setSessionFolder(folder);
        record.hasVideo = true;
        record.dataReady = true;
        SessionUploadOrchestrator.getInstance().getSessions().put(record.localSessionId, record);

        SessionUploadOrchestrator.getInstance().handleResult(record.localSessionId, true, true, false, null);

        // The video is still to go up, so the session stays ready rather than completed.
        assertEquals(UploadStatus.READY, record.status);
        assertTrue(record.dataUploaded);
    }

    @Test
    public void aManifestReadsBackTextWithCharactersAcrossItsReadBuffer() {
        File manifest = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "upload_manifest.json");
        // With and without one ASCII letter first, one of the two-byte letters spans the 8 KB mark.
        for (String start : new String[] {"", "x"}) {
            SessionState state = new SessionState();
            state.localSessionId = "utf8";
            StringBuilder error = new StringBuilder(start);
            for (int i = 0; i < 5000; i++) error.append('\u00e9');
            state.lastError = error.toString();

            UploadManifestStore.saveManifest(manifest, state);

            assertEquals(state.lastError, UploadManifestStore.readManifest(manifest).lastError);
        }
    }

    /**
     * The recorder started as the app's start does, the home screen opened and its side menu
     * opened (a screen of the session's timeline); the user then leaves the app, as the system
     * does it: every started activity of the task is paused and stopped. The device is on Wi-Fi
     * (else on the mobile data Robolectric gives).
     */
    static PassengerBackendStub recordHomeAndLeave(boolean refuseUploads, boolean onWifi) throws Exception {
        PassengerBackendStub stub = me.com.bravono.JobTestSupport.stub().serveFixedHosts();
        stub.recorder.registerAppKey(UXCamTest.APP_KEY);
        stub.recorder.refuseUploads(refuseUploads);
        Application app = ApplicationProvider.getApplicationContext();
        if (onWifi) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        }
        // The system starts the app's providers with its process (Robolectric starts none): the
        // manifest's androidx.startup provider starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class, "me.com.bravono.androidx-startup");
        List<Activity> startedActivities = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) { startedActivities.add(a); }
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) { startedActivities.remove(a); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
        List<String> heard = UXCamTest.startRecorder();

        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, "0501230012");
        HomeScreenStartTest.runUntil("the recorder's verification", () -> !heard.isEmpty());
        HomeScreenStartTest.runUntil("the window shown", () -> home.getWindow().getDecorView().isAttachedToWindow());
        Object root = ReflectionHelpers.callInstanceMethod(home.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        home.binding.menuButton.performClick();
        List<ScreenTimelineEntry> timeline = SdkContainer.getInstance().getTimelineRepository().getTimelineEvents();
        HomeScreenStartTest.runUntil("the menu in the timeline", () -> !timeline.isEmpty()
                && timeline.get(timeline.size() - 1).getScreenName().equals("Menu Screen - EN"));
        HomeScreenStartTest.runUntil("frames of the video", () -> {
            ScreenVideoController video = ScreenVideoControllerProvider.getInstance().getController().get();
            return video != null && video.encodingStats.encodedFrames.get() >= 5;
        });

        // The user leaves the app (the home button): the system pauses and stops the task's activities.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity a : new ArrayList<>(startedActivities)) {
            instrumentation.callActivityOnPause(a);
            instrumentation.callActivityOnStop(a);
        }
        assertTrue(startedActivities.toString(), startedActivities.isEmpty());
        return stub;
    }

    /** The stand-in's uploads by their file name (the last part of their key). */
    static Map<String, RecorderRoutes.Upload> uploadsByName(PassengerBackendStub stub) {
        Map<String, RecorderRoutes.Upload> byName = new HashMap<>();
        for (RecorderRoutes.Upload u : stub.recorder.uploads()) {
            byName.put(u.key.substring(u.key.lastIndexOf('/') + 1), u);
        }
        return byName;
    }

    /** Runs the scheduled upload jobs until the session's upload has failed; returns why. */
    static String uploadError(String id, Set<UUID> started) throws Exception {
        HomeScreenStartTest.runUntil("the upload's failure", () -> {
            systemRunsScheduledJobs(SessionUploadWorker.class, started);
            SessionRecord record = SessionUploadOrchestrator.getInstance().getSessions().get(id);
            return record != null && record.lastError != null;
        });
        return SessionUploadOrchestrator.getInstance().getSessions().get(id).lastError;
    }

    static Map<String, byte[]> unzip(byte[] zip) throws Exception {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                entries.put(e.getName(), out.toByteArray());
            }
        }
        return entries;
    }

    static File sessionFolder() {
        SessionContext session = SdkStateData.currentSession.get();
        assertNotNull(session);
        return session.getSessionFolder();
    }
}
