package me.com.bravono.v2.ui.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.source.RideChatArgs;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.socket.SocketManager;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.v2.common.model.Ride.RideDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * Once a driver has taken the ride, the passenger opens the chat with the driver: what the
 * passenger writes reaches the driver over the chat socket, and what the driver writes shows up,
 * translated on request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatWithDriverTest {

    @Test
    public void passengerAndDriverChatBothWays() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        // The chat socket's address, which the app takes from its remote config.
        AppPreferences.setSocketBaseUrl(stub.socketUrl());
        LoginResponse login = JobTestSupport.signIn(stub, "0501234580");
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Tahlia Street", "cash", RideEvent.DRIVER_ACCEPTED);
        // The driver as the ride's status update carries it.
        List<String> updates = stub.pubNubHistory(PassengerBackendStub.rideChannel(ride));
        JsonObject status = JsonParser.parseString(updates.get(updates.size() - 1)).getAsJsonObject();
        RideDriver driver = GsonUtils.fromJsonClass(status.getAsJsonObject("driver").toString(), RideDriver.class);

        // The device's part: ML Kit's start-up provider, the key store with this install's client
        // certificate, and the location service binding.
        Application app = ApplicationProvider.getApplicationContext();
        // The back office has chat translation on.
        me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider.INSTANCE.putDefaultValue("enable_chat_translation", true);
        Robolectric.setupContentProvider(com.google.mlkit.common.internal.MlKitInitProvider.class,
                app.getPackageName() + ".mlkitinitprovider");
        DeviceKeyStore.installWithClientCertificate(app);
        JobTestSupport.bindLocationService();

        // The chat history's host (remote config's chat_history_base_url), called with the area's key.
        AppPreferences.setChatSupportUrl(stub.baseUrl());
        me.com.bravono.domain.managers.AreaManager.getInstance().fetchOrderConfigs(com.github.davidmoten.geo.GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("the area", () -> me.com.bravono.domain.managers.AreaManager.getInstance().getCurrentArea() != null);
        stub.driverSendsChat(ride, "On my way");
        // The passenger writes twice before the chat socket has connected: both lines reach the driver.
        SocketManager.INSTANCE.send(app, new RideChatArgs(ride), "I am at the gate");
        SocketManager.INSTANCE.send(app, new RideChatArgs(ride), "Wearing a red cap");
        waitFor("both early lines at the driver", () -> stub.chatOf(ride).containsAll(
                List.of("PASSENGER: I am at the gate", "PASSENGER: Wearing a red cap")));
        // The ride screen's chat button opens the chat through the app's own intent builder.
        Activity rideScreen = Robolectric.buildActivity(Activity.class).setup().get();
        ChatV2Activity.start(rideScreen, ride, driver, true);
        Intent opened = shadowOf(rideScreen).getNextStartedActivity();
        ChatV2Activity chat = Robolectric.buildActivity(ChatV2Activity.class, opened).setup().get();
        waitFor("the chat socket subscription", () -> String.valueOf(stub.socketSubscriptions()).contains(ride));
        assertTrue(waitForText(chat, driver.getName()).size() > 0);
        // The history loads: the driver's earlier message, and no error.
        assertTrue(!JobTestSupport.contains(waitForText(chat, "On my way"), "could not be loaded"));

        // The passenger types and sends a message; it reaches the driver.
        SemanticsNode input = findEditable(chat.getWindow().getDecorView());
        assertNotNull("no message field", input);
        AccessibilityAction<Function1<AnnotatedString, Boolean>> setText =
                SemanticsConfigurationKt.getOrNull(input.getConfig(), SemanticsActions.INSTANCE.getSetText());
        setText.getAction().invoke(new AnnotatedString("Coming down now", new ArrayList<>(), new ArrayList<>()));
        layout(chat);
        clickButtonRightOf(chat.getWindow().getDecorView(), input);
        waitFor("the passenger's line at the driver", () -> stub.chatOf(ride).contains("PASSENGER: Coming down now"));

        // The driver answers in Arabic; the passenger sees it and has it translated.
        stub.ride.addPhrase("\u0623\u0646\u0627 \u0639\u0646\u062f \u0627\u0644\u0628\u0648\u0627\u0628\u0629", "en", "I am at the main gate");
        stub.driverSendsChat(ride, "\u0623\u0646\u0627 \u0639\u0646\u062f \u0627\u0644\u0628\u0648\u0627\u0628\u0629");
        List<String> texts = waitForText(chat, "\u0623\u0646\u0627 \u0639\u0646\u062f");
        assertTrue("the driver's name is shown: " + texts, JobTestSupport.contains(texts, driver.getName()));
        // Each driver message has its link: the earlier one's first, then this one's.
        me.com.bravono.v3.ComposeNodes.click(chat, "View translation");
        waitForText(chat, "View original");
        me.com.bravono.v3.ComposeNodes.click(chat, "View translation");
        texts = waitForText(chat, "I am at the main gate");
        assertTrue("the original can be shown again: " + texts, JobTestSupport.contains(texts, "View original"));
    }

    private static void layout(Activity activity) throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            measure(activity.getWindow().getDecorView());
        }
    }

    private static void measure(View v) {
        if (v instanceof ViewRootForTest) {
            ((ViewRootForTest) v).measureAndLayoutForTest();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                measure(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Waits (running frames and layout, as the device's display would) until the text shows. */
    private static List<String> waitForText(Activity activity, String part) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            layout(activity);
            texts = JobTestSupport.texts(activity.getWindow().getDecorView());
            if (JobTestSupport.contains(texts, part)) {
                return texts;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no \"" + part + "\" on screen; it shows: " + texts);
    }

    private static List<SemanticsNode> nodes(View v, List<SemanticsNode> out) {
        if (v instanceof ViewRootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) v).getSemanticsOwner(), true, true));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                nodes(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static SemanticsNode findEditable(View root) {
        for (SemanticsNode n : nodes(root, new ArrayList<>())) {
            if (SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getSetText()) != null) {
                return n;
            }
        }
        return null;
    }

    /** Clicks the button that sits on the field's row, to its right (the send button). */
    private static void clickButtonRightOf(View root, SemanticsNode field) {
        float fieldRight = field.getBoundsInRoot().getRight();
        float fieldMid = (field.getBoundsInRoot().getTop() + field.getBoundsInRoot().getBottom()) / 2;
        for (SemanticsNode n : nodes(root, new ArrayList<>())) {
            AccessibilityAction<Function0<Boolean>> click =
                    SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getOnClick());
            androidx.compose.ui.geometry.Rect b = n.getBoundsInRoot();
            if (click != null && b.getLeft() >= fieldRight - 20 && b.getTop() <= fieldMid && b.getBottom() >= fieldMid) {
                click.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("no send button beside the message field");
    }
}
