package me.com.bravono.v3.helpcenter.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse;
import me.com.bravono.infrastructure.network.response.helpcenter.Items;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/** The help centre, opened as the side menu opens it, lists the support topics the backend serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpCenterTopicsTest {

    @Test
    public void helpCentreShowsTheBackendsTopics() throws Exception {
        PassengerBackendStub backend = PassengerBackendStub.shared();
        // The app's own setting for its API base URL points it at the stand-in.
        AppPreferences.setBaseUrl(backend.baseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        // NavigationDrawerFragment opens it with HelpCenterV3Activity.startFromFragment: a plain intent.
        HelpCenterV3Activity activity = Robolectric.buildActivity(HelpCenterV3Activity.class,
                new Intent(app, HelpCenterV3Activity.class)).setup().get();

        long deadline = System.currentTimeMillis() + 60_000;
        while (activity.getViewModel().getLoadingFlow().getValue()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> topics = backend.helpTopicTitles();
        HelpCenterResponse response = activity.getViewModel().getHelpCenterResponseFlow().getValue();
        List<String> served = new ArrayList<>();
        if (response != null && response.getListItems() != null && !response.getListItems().isEmpty()) {
            for (Items item : response.getListItems().get(0).getListItems()) {
                // The screen leaves out the ride and order topics (ride details open those).
                if (!"ride".equalsIgnoreCase(item.getType()) && !"order".equalsIgnoreCase(item.getType())) {
                    served.add(item.getTitleEn());
                }
            }
        }
        assertEquals(topics, served);
        // What the user sees: each topic's title is on the screen.
        List<String> shown = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), shown);
        for (String topic : topics) {
            assertTrue(topic + " not shown in " + shown, shown.stream().anyMatch(s -> s.contains(topic)));
        }
        me.com.bravono.JobTestSupport.saveScreen(activity, "help-centre-topics");
    }

    private static void collectTexts(View view, List<String> into) {
        if (view instanceof RootForTest) {
            collectTexts(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), into);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }

    private static void collectTexts(SemanticsNode node, List<String> into) {
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                into.add(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collectTexts(child, into);
        }
    }
}
