package app.logger;

import static me.com.bravono.JobTestSupport.systemRunsScheduledJobs;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import app.valnetix.ValneTixLogFiles;
import com.zalnevia.logger.data.remote.UploadFileWorker;
import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.infrastructure.service.tracking.ValneTixLogger;
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v3.onboarding.PhoneEntryAction;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.SessionRoutes;

/**
 * The logger records what the user does into its Room database once remote config switches it on,
 * and a log request push makes its UploadFileWorker write that day's file and upload it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerUploadTest {

    @Test
    public void eventsOfTheDayAreUploadedOnALogRequestPush() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        Application app = ApplicationProvider.getApplicationContext();
        // The upload client of the logger points at its server; here, the stand-in's upload endpoint.
        ApiClient.INSTANCE.initialize(stub.baseUrl());
        // The back office has the pulse logs on (remote config is not reachable here: its value is set).
        RemoteConfigProvider.INSTANCE.putDefaultValue("is_pulse_point_enabled", true);

        // The user opens the app: the splash reads the config, which switches the logger on, and
        // goes on to onboarding.
        JobTestSupport.bindLocationService();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        idleUntil("the splash to open the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(ValneTixLogger.isEnabled());

        // On onboarding the user enters a phone number and taps continue: the tap is logged.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmailOrPhoneViewModel phoneVm = onboarding.getEmailOrPhoneViewModel();
        idleUntil("a selected country", () -> onboarding.getSelectedCountry() != null);
        phoneVm.onAction(PhoneEntryAction.LetsGetStartedEnterNumberClicked.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        phoneVm.onAction(new PhoneEntryAction.OnEnterNumber("501234599"));
        phoneVm.onAction(PhoneEntryAction.OnSendOTPClicked.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();

        // Support asks for today's logs of this user: a log request push, its parameters handed
        // to the logger as the push handler hands them.
        long dayStart = ValneTixLogFiles.INSTANCE.getUtcDayRange(System.currentTimeMillis()).getFirst();
        ValneTixLogger.setParams(map("accessToken", "support-token-1", "userId", "customer-501234599",
                "from", String.valueOf(dayStart), "to", String.valueOf(dayStart + 86_399_999L), "requestId", "77"));

        // The upload worker writes the day's file, gzips it and uploads it to the stand-in.
        Set<UUID> started = new HashSet<>();
        idleUntil("the log file upload", () -> {
            systemRunsScheduledJobs(UploadFileWorker.class, started);
            return !stub.session.logUploads().isEmpty();
        });
        SessionRoutes.Upload upload = stub.session.logUploads().get(0);
        assertEquals("77", upload.requestId);
        assertEquals("customer-501234599", upload.userId);
        assertEquals(dayStart + ".gz", upload.fileName);
        assertEquals("Bearer support-token-1", upload.authorization);
        String json;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(upload.bytes))) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(json, json.trim().startsWith("[") && json.trim().endsWith("]"));
        assertTrue(json, json.contains("SignupContinue_tap"));
        assertTrue(json, json.contains("501234599"));

        // Once uploaded, the file is removed from the logger's folder.
        idleUntil("the uploaded file to be removed", () -> !new File(app.getCacheDir(), "valnetix/" + dayStart + ".gz").exists());
    }
}
