package me.com.bravono.onboarding.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/**
 * The published version is newer than the installed one: the splash's version check stops the start
 * with the forced update, which can't be dismissed and whose button opens the store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedUpdateTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void olderVersionGetsTheForcedUpdate() throws Exception {
        JobTestSupport.stub().appVersion.publish("21.27.0");
        SplashActivity splash = startSplash();
        Application app = ApplicationProvider.getApplicationContext();
        DialogFragment[] update = new DialogFragment[1];
        JobTestSupport.idleUntil("the forced update shows", () ->
                (update[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("force_update")) != null
                        && update[0].getView() != null);
        assertTrue(JobTestSupport.texts(update[0].getView()).contains(app.getString(R.string.default_force_update_message)));
        assertFalse(splash.isFinishing());
        assertNull("the start went on", shadowOf(app).getNextStartedActivity());
        save(splash, update[0].getDialog().getWindow().getDecorView(), "forced-update");

        update[0].getView().findViewById(R.id.first_2).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }

    /** A new user's start at the launcher, located in Riyadh; returns the splash. */
    static SplashActivity startSplash() {
        Application app = ApplicationProvider.getApplicationContext();
        JobTestSupport.bindLocationService();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** The screen with the dialog's window drawn over it, as target/screens/NAME.png. */
    private static void save(SplashActivity splash, View dialog, String name) throws Exception {
        View root = splash.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        canvas.drawARGB(0x99, 0, 0, 0);
        dialog.draw(canvas);
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
