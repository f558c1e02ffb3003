package me.com.bravono.v3.reportanissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.helpcenter.Items;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.HelpRoutes;
import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * From the help centre the user picks a cancelled ride and opens its details; the report screen (opened as
 * the details screen opens it) offers the categories for a cancelled ride; the user picks category and
 * issue, is refused with an empty description, attaches a photo, writes one and sends both, which opens a support ticket.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportRideIssueTest {

    @Test
    public void cancelledRideIssueFormRefusesAnEmptyDescription() throws Exception {
        // Frames come only as the test's clock runs on: the message box's cursor blinks for ever.
        ShadowChoreographer.setPaused(true);
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0507654321");
        String customer = login.customer.customerId;
        String ride = requestedRide(stub, login);
        stub.advanceRide(ride, RideEvent.DRIVER_ACCEPTED);
        JobTestSupport.call(stub, "DELETE", "ride/" + ride, login.authToken, JobTestSupport.map("apply_fine", "false"));

        // The user opens the help centre and picks the ride among the recent ones.
        JobTestSupport.bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        HelpCenterV3Activity help = Robolectric.buildActivity(HelpCenterV3Activity.class,
                new Intent(app, HelpCenterV3Activity.class)).setup().get();
        HelpScreens.waitFor(help, "Recent rides");
        HelpScreens.waitFor(help, "King Fahd Road");
        HelpScreens.tap(help, "To ");
        Intent details = started(help, RideHistoryActivity.class);

        RideHistoryActivity history = Robolectric.buildActivity(RideHistoryActivity.class, details).setup().get();
        HelpScreens.waitFor(history, "Report an issue with this ride");
        // The details screen's report row sends OnReportAnIssueClicked to an action handler that
        // RideHistoryActivity does not pass yet (RideDetailsScreen's onRideHistoryAction stays {}),
        // so the report screen is opened as RideHistoryActivity.openReportIssue opens it: the
        // ride topic under the help centre's "main_screen" group, the ride's id and state, filtered.
        Items rideTopic = null;
        for (Items group : help.getViewModel().getHelpCenterResponseFlow().getValue().getListItems()) {
            if (rideTopic == null && group.getId().contains("main_screen")) {
                for (Items topic : group.getListItems()) {
                    if (rideTopic == null && topic.getId().contains("ride")) {
                        rideTopic = topic;
                    }
                }
            }
        }
        Items topic = rideTopic;
        Intent report = startedBy(host -> ReportAnIssueActivity.Companion.start(host, topic, ride, "CANCELED", true, false, null));
        ReportAnIssueActivity screen = Robolectric.buildActivity(ReportAnIssueActivity.class, report).setup().get();

        // Only the categories that apply to a cancelled ride are offered.
        List<String> shown = HelpScreens.waitFor(screen, "Fare and payment");
        assertFalse("shows: " + shown, JobTestSupport.contains(shown, "Lost item"));
        HelpScreens.tap(screen, "Fare and payment");
        HelpScreens.tap(screen, "I was charged for a cancelled ride");
        HelpScreens.tap(screen, "Write to us");
        HelpScreens.waitFor(screen, "Describe what happened");

        // An empty description is refused: the screen asks for one and nothing is sent.
        HelpScreens.tap(screen, "Send");
        HelpScreens.waitFor(screen, "Describe your concern to continue");
        assertTrue(stub.supportTickets(customer).isEmpty());

        // A photo is attached from the gallery: the system's photo picker answers with the picked photo.
        HelpScreens.tap(screen, "Add photos");
        HelpScreens.tap(screen, "Choose from gallery");
        JobTestSupport.idleUntil("the picker to open",
                () -> Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null);
        android.net.Uri photo = android.net.Uri.parse(
                "content://media/picker/0/com.android.providers.media.photopicker/media/receipt.png");
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        Robolectric.setupContentProvider(PhotoPicker.class, "media");
        Shadows.shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(png));
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(photo));

        // The description is written (the form counts it against its limit) and sent: the support
        // desk opens a ticket whose reason and first comment are the description.
        HelpScreens.type(screen, "I was charged although the driver cancelled.");
        HelpScreens.waitFor(screen, "44/500");
        // The Send button ignores taps for a second (real time) after the last one.
        Thread.sleep(1100);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        HelpScreens.tap(screen, "Send");
        JobTestSupport.idleUntil("the ticket to open", () -> !stub.supportTickets(customer).isEmpty());
        List<HelpRoutes.Ticket> tickets = stub.supportTickets(customer);
        assertEquals(1, tickets.size());
        assertEquals("I was charged although the driver cancelled.", tickets.get(0).reason);
        assertEquals("I was charged although the driver cancelled.", tickets.get(0).comments.get(0).body);
        assertEquals(1, tickets.get(0).images.size());
        JobTestSupport.saveScreen(screen, "reported-issue");

        // The new ticket's support chat opens, its first message the reported issue.
        HelpCenterV3Activity chat = Robolectric.buildActivity(HelpCenterV3Activity.class,
                started(screen, HelpCenterV3Activity.class)).setup().get();
        // The chat's list composes its messages while measured: a layout pass, as a device's draw pass gives it.
        JobTestSupport.idleUntil("the chat's messages", () -> {
            me.com.bravono.v3.ComposeNodes.requestLayout(chat.getWindow().getDecorView());
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return JobTestSupport.contains(JobTestSupport.texts(chat.getWindow().getDecorView()),
                    "I was charged although the driver cancelled.");
        });
        // The message names the issue picked in the report.
        assertTrue(JobTestSupport.contains(JobTestSupport.texts(chat.getWindow().getDecorView()),
                "I was charged for a cancelled ride"));
        JobTestSupport.saveScreen(chat, "reported-issue-chat");
    }

    /** A picked photo that already fits the upload limit is attached at full JPEG quality, not one step lower. */
    @Test
    public void aPhotoThatFitsIsAttachedAtFullQuality() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/7");
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        Shadows.shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(png));

        java.io.File attached = me.ImageCompressorKt.compressToCacheFile(app, photo, 512 * 1000L);

        // The photo as the compressor scales it (longer side 1000 px), at quality 100.
        android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(
                android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length), 1000, 1000, true);
        java.io.ByteArrayOutputStream full = new java.io.ByteArrayOutputStream();
        scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, full);
        assertTrue(full.size() <= 512 * 1000);
        org.junit.Assert.assertArrayEquals(full.toByteArray(), java.nio.file.Files.readAllBytes(attached.toPath()));
    }

    /** The system's photo picker, as far as the screen asks it: where a picked photo lies. */
    public static class PhotoPicker extends android.content.ContentProvider {
        @Override public boolean onCreate() {
            return true;
        }

        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String order) {
            android.database.MatrixCursor row = new android.database.MatrixCursor(projection);
            row.addRow(new Object[] {"/storage/emulated/0/Pictures/receipt.png"});
            return row;
        }

        @Override public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The intent that the app's own start method builds, started from a screen. */
    private static Intent startedBy(java.util.function.Consumer<android.app.Activity> start) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        start.accept(host);
        return HelpScreens.nextStarted(host);
    }

    /** The next screen the activity started, which must be of the given class. */
    private static Intent started(android.app.Activity from, Class<?> expected) throws Exception {
        JobTestSupport.idleUntil(expected.getSimpleName() + " to open",
                () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = HelpScreens.nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    public static String requestedRide(PassengerBackendStub stub, LoginResponse login) throws Exception {
        // A ride in Riyadh from Olaya Street to King Fahd Road.
        String ride = JobTestSupport.requestRide(stub, login.authToken, "King Fahd Road", "cash");
        return ride;
    }
}
