package me.com.bravono.v3.helpcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/** The user opens the help centre, picks the handbook topic, sees its articles and reads one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpCenterBrowseTest {

    @Test
    public void handbookTopicListsItsArticlesAndOpensOne() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        Application app = ApplicationProvider.getApplicationContext();
        // The side menu opens the help centre with HelpCenterV3Activity.startFromFragment: a plain intent.
        HelpCenterV3Activity help = Robolectric.buildActivity(HelpCenterV3Activity.class,
                new Intent(app, HelpCenterV3Activity.class)).setup().get();

        HelpScreens.tap(help, "Zalnevia Handbook");
        JobTestSupport.idleUntil("the topic's screen to open", () -> peek(help) != null);
        Intent topic = HelpScreens.nextStarted(help);
        assertEquals(ReportAnIssueActivity.class.getName(), topic.getComponent().getClassName());

        ReportAnIssueActivity articles = Robolectric.buildActivity(ReportAnIssueActivity.class, topic).setup().get();
        List<String> shown = HelpScreens.waitFor(articles, "How fares are worked out");
        assertTrue("shows: " + shown, JobTestSupport.contains(shown, "Cancelling a ride"));
        assertTrue("shows: " + shown, JobTestSupport.contains(shown, "Travelling with luggage"));

        HelpScreens.tap(articles, "Cancelling a ride");
        shown = HelpScreens.waitFor(articles, "a cancellation fee may apply");
        assertNotNull(shown);
        JobTestSupport.saveScreen(articles, "help-article");
    }

    private static Intent peek(HelpCenterV3Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
    }
}
