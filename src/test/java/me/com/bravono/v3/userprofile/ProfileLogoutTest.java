package me.com.bravono.v3.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** The profile's account page logs the customer out (it used to send a settings update). */
@RunWith(RobolectricTestRunner.class)
public class ProfileLogoutTest {

    @Test(timeout = 120_000)
    public void logoutEndsTheSession() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        JobTestSupport.signIn(stub, "0501234584");
        Intent intent = ComposeNodes.startedFrom(h -> UserProfileActivity.start(h, false));
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();

        ComposeNodes.click(activity, "Account");
        ComposeNodes.click(activity, "Log out");
        ComposeNodes.waitFor(activity, "Log out?");
        clickSheetButton(activity, "Log out");

        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("onboarding", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OnboardingActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken());
        assertTrue(activity.isFinishing());
    }

    /** Taps the open sheet's button: the last clickable node showing exactly the text (the page's row shows it too). */
    private static void clickSheetButton(UserProfileActivity activity, String text) {
        List<SemanticsNode> hits = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, hits);
        assertTrue("no \"" + text + "\" button", !hits.isEmpty());
        SemanticsConfigurationKt.getOrNull(hits.get(hits.size() - 1).getConfig(), SemanticsActions.INSTANCE.getOnClick())
                .getAction().invoke();
    }

    private static void collect(View view, String text, List<SemanticsNode> hits) {
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode n : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                List<?> t = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsProperties.INSTANCE.getText());
                if (t != null && t.toString().equals("[" + text + "]")
                        && SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null) {
                    hits.add(n);
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text, hits);
            }
        }
    }
}
