package com.uxcam.screenshot.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import app.screenshot.core.ScreenshotManager;
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields;
import com.uxcam.screenshot.occlusion.OcclusionMapper;
import com.uxcam.screenshot.occlusion.Source;
import com.uxcam.screenshot.viewocclusion.OcclusionRoot;
import com.uxcam.screenshot.viewocclusion.SnapshotCache;
import com.uxcam.screenshot.viewocclusion.ViewOcclusionManager;
import com.uxcam.screenshot.viewocclusion.WebViewOcclusionScanner;
import frame.control.FrameCaptureManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.v2.ui.account.activities.ResetPasswordActivity;
import me.com.bravono.v3.ComposeNodes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import ui.components.GestureViewRecord;

/**
 * The recorder's screenshot of a running screen (the reset-password screen, opened as the app
 * opens it) goes through the capture the recorder uses (FrameCaptureManager's adapter, as
 * ScreenshotCapturer calls it): with the rule "occlude all text fields" for that screen, the
 * password the user typed is covered in the frame and the rest of the screen is not. The frame is
 * saved as target/screens/recorder-occluded-screenshot.png. A web page's fields are found by the
 * recorder's WebView scan, and a screen's text fields by its view scan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OccludedScreenshotTest {

    @Test
    public void textFieldsOfARuledScreenAreOccludedInItsScreenshot() throws Exception {
        ResetPasswordActivity screen = openResetPasswordScreen();
        EditText password = screen.findViewById(R.id.passwordEditText);
        password.setText("Secret#123");
        shadowOf(Looper.getMainLooper()).idle();

        // The rule as the SDK's settings give it: all text fields of this screen are occluded.
        ScreenshotManager.getInstance().getOcclusionRepository().applyFromApi(OcclusionMapper.INSTANCE.rulesFor(
                new UXCamOccludeAllTextFields(false, Collections.singletonList(screen.getScreenName()), false),
                Source.API));

        Bitmap shot = capture(screen, "PixelCopy");
        File out = new File("target/screens/recorder-occluded-screenshot.png");
        out.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Saved " + out);

        assertEquals("the typed password is covered", Color.RED, centre(shot, password));
        assertNotEquals("the submit button is not", Color.RED, centre(shot, screen.findViewById(R.id.submitButton)));
    }

    /** A secure window (FLAG_SECURE) is not copied from the screen: it is drawn, then blacked out. */
    @Test
    public void aSecureWindowIsCapturedBlack() throws Exception {
        ResetPasswordActivity screen = openResetPasswordScreen();
        screen.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap shot = capture(screen, "LegacyDraw");
        assertEquals(Color.BLACK, centre(shot, screen.findViewById(R.id.submitButton)));
    }

    /** A page left with no fields (a form was left) is scanned afresh: the rects kept from the form are dropped. */
    @Test
    public void aWebPageWithoutFieldsReplacesTheRectsKeptFromBefore() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(screen) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                resultCallback.onReceiveValue("\"[]\"");
            }
        };
        int id = System.identityHashCode(page);
        SnapshotCache cache = new SnapshotCache(1_000L, 5);
        cache.setEntry(id, new WebViewRectSnapshot(id, Collections.singletonList(new RectF(0, 0, 300, 60)), null, 0, 0,
                0L, false, Collections.emptyList()));
        WebViewOcclusionScanner scanner = new WebViewOcclusionScanner(400L, cache);

        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<WebViewRectSnapshot> scan = worker.submit(() -> BuildersKt.<WebViewRectSnapshot>runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> scanner.scanWebView(screen, page, false, c)));
        while (!scan.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        worker.shutdown();

        assertTrue(scan.get().getRects().isEmpty());
        assertTrue(cache.get(id).getRects().isEmpty());
    }

    /** The text fields found on a screen stay registered for it through a garbage collection. */
    @Test
    public void fieldsFoundOnAScreenOutliveAGarbageCollection() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(screen);
        screen.setContentView(field);
        View decor = screen.getWindow().getDecorView();
        ViewOcclusionManager registry = ScreenshotManager.getInstance().getViewOcclusionManager();
        registry.registerOcclusions(new OcclusionRoot(decor), Collections.singletonList(field));
        System.gc();

        assertEquals(1, registry.collectOcclusions(new OcclusionRoot(decor)).size());
    }

    private static ResetPasswordActivity openResetPasswordScreen() throws Exception {
        JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        return Robolectric.buildActivity(ResetPasswordActivity.class,
                ComposeNodes.startedFrom(h -> ResetPasswordActivity.Companion.launch(h, "+966500000001"))).setup().get();
    }

    /** Captures the screen's window as ScreenshotCapturer does, expecting the given capture method. */
    private static Bitmap capture(ResetPasswordActivity screen, String expectedMethod) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        GestureViewRecord root = new GestureViewRecord(decor, new Rect(0, 0, decor.getWidth(), decor.getHeight()),
                (WindowManager.LayoutParams) decor.getLayoutParams());
        AtomicReference<Bitmap> frame = new AtomicReference<>();
        AtomicReference<String> method = new AtomicReference<>();
        FrameCaptureManager.Companion.getInstance().getFrameCaptureAdapter(screen).captureFrameWithDefaults(screen,
                Collections.singletonList(root), decor.getWidth(), decor.getHeight(), screen.getScreenName(), (b, m) -> {
                    frame.set(b);
                    method.set(m == null ? "failed" : m);
                    return Unit.INSTANCE;
                });
        long end = System.currentTimeMillis() + 60_000;
        while (method.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertEquals(expectedMethod, method.get());
        assertNotNull(frame.get());
        return frame.get();
    }

    private static int centre(Bitmap shot, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }
}
