package me.com.bravono.v3.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.about.presentation.ui.AboutV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side menu's "About" opens the about screen with who we are and the app's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    @Test
    public void showsAboutAndVersion() throws Exception {
        JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = ComposeNodes.startedFrom(h -> AboutV3Activity.start(h));
        AboutV3Activity activity = Robolectric.buildActivity(AboutV3Activity.class, intent).setup().get();

        List<String> texts = ComposeNodes.waitFor(activity, "Who we are");
        assertTrue("title: " + texts, JobTestSupport.contains(texts, "About us"));
        // The version line: its label, then the installed version's name and code.
        assertTrue("version: " + texts, JobTestSupport.contains(texts, "Version"));
    }
}
