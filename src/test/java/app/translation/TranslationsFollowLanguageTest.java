package app.translation;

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
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;
import java.util.Locale;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/**
 * On a phone set to Arabic, the app's start loads the Arabic translations file that the remote
 * config names (hosted by the stand-in), and the first screen shows its texts, right to left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ar-rSA")
public class TranslationsFollowLanguageTest {

    private static final String ARABIC_TITLE = "هيا نبدأ";

    /** One value at a time: each call sends the whole defaults map again, asynchronously. */
    private static void configValue(String key, String value) throws InterruptedException {
        RemoteConfigProvider.INSTANCE.putDefaultValue(key, value);
        JobTestSupport.idleUntil("the remote config value " + key,
                () -> value.equals(RemoteConfigProvider.getRemoteString(key)));
    }

    @Test
    public void arabicDeviceGetsArabicTextsRightToLeft() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals("ar", Locale.getDefault().getLanguage());
        PassengerBackendStub stub = JobTestSupport.stub();

        // The back office publishes version 2 of the texts in English and Arabic.
        stub.core.publishTranslations("2", "en", JobTestSupport.map(
                "lets_get_started", "Let's get started", "or", "or"));
        stub.core.publishTranslations("2", "ar", JobTestSupport.map(
                "lets_get_started", ARABIC_TITLE, "or", "أو"));
        // What the remote config gives the app (its server can't be reached here, so the values
        // go in as the config's defaults, through the app's own call): where the files are, their
        // version and the languages that have one.
        configValue("translations_file_url", stub.baseUrl() + "translations/{v}/{locale}.json");
        configValue("translations_file_version", "2");
        configValue("translation_files_available", "en,ar");

        // The app starts from its launcher, as in AppStartTest, with no session.
        JobTestSupport.bindLocationService();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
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
        JobTestSupport.idleUntil("the splash to open the next screen",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OnboardingActivity.class.getName(), next[0].getComponent().getClassName());
        // The file's download runs beside the splash's hand-over.
        JobTestSupport.idleUntil("the Arabic file in the app's store",
                () -> ARABIC_TITLE.equals(TranslationManagerProvider.Companion.getInstance(app, false, false)
                        .getTranslation("lets_get_started")));

        // A phone's screen is touched, not stepped through with keys: no field takes focus by itself.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next[0]).setup().get();
        List<String> texts = JobTestSupport.waitForText(onboarding, ARABIC_TITLE);
        assertTrue("screen shows: " + texts, JobTestSupport.contains(texts, "أو"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, onboarding.getWindow().getDecorView().getLayoutDirection());
    }
}
