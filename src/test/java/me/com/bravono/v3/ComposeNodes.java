package me.com.bravono.v3;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Acting on a screen's Compose nodes the way a user does: tapping a node that shows a text, typing into a field. */
public final class ComposeNodes {

    private ComposeNodes() {
    }

    /** The intent that the app's own start method builds, started from a screen (as the side menu does). */
    public static android.content.Intent startedFrom(java.util.function.Consumer<Activity> start) {
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertTrue("the screen was started", intent != null);
        return intent;
    }

    /**
     * Waits (60 s at most) until the screen shows a text containing the part, letting the main
     * looper's clock run so that frames and screen transitions happen; returns what it shows.
     */
    public static List<String> waitFor(Activity activity, String part) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            texts = me.com.bravono.JobTestSupport.texts(activity.getWindow().getDecorView());
            texts.addAll(fieldTexts(activity));
            if (me.com.bravono.JobTestSupport.contains(texts, part)) {
                return texts;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no \"" + part + "\" on screen; it shows: " + texts);
    }

    /** Taps the (merged) clickable, enabled node whose text contains the part; waits for it up to 15 s. */
    public static void click(Activity activity, String part) throws InterruptedException {
        click(activity, part, true);
    }

    /**
     * As click, but without running the main looper afterwards: for a tap that starts an endless
     * animation (a spinner), which would keep the looper drawing frames forever.
     */
    public static void tapOnly(Activity activity, String part) throws InterruptedException {
        click(activity, part, false);
    }

    private static void click(Activity activity, String part, boolean thenRun) throws InterruptedException {
        long start = System.currentTimeMillis();
        long end = start + 15_000;
        while (System.currentTimeMillis() < end) {
            boolean seen = false;
            for (SemanticsNode node : nodes(activity.getWindow().getDecorView())) {
                seen |= shows(node, part);
                AccessibilityAction<Function0<Boolean>> onClick =
                        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                boolean disabled = node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
                if (onClick != null && onClick.getAction() != null && !disabled && shows(node, part)) {
                    onClick.getAction().invoke();
                    if (thenRun) {
                        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    }
                    return;
                }
            }
            if (!seen && System.currentTimeMillis() - start > 2_000) {
                break;
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("no enabled clickable \"" + part + "\" on screen");
    }

    /** What the editable fields on screen hold, and the errors they show. */
    public static List<String> fieldTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView())) {
            AnnotatedString value = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getEditableText());
            if (value != null) {
                out.add(value.getText());
            }
            String error = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getError());
            if (error != null) {
                out.add(error);
            }
        }
        return out;
    }

    /** Types the text into the index-th editable field on screen. */
    public static void type(Activity activity, int index, String text) {
        int i = 0;
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView())) {
            AccessibilityAction<Function1<AnnotatedString, Boolean>> setText =
                    SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
            if (setText != null && setText.getAction() != null) {
                if (i++ == index) {
                    setText.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                    // Time is let run in small steps (idleFor), not idle(): a spinner's endless
                    // animation would keep idle() drawing frames forever.
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    return;
                }
            }
        }
        throw new AssertionError("no text field #" + index + " on screen");
    }

    /** Where the first node whose text contains the part lies in its window. */
    public static androidx.compose.ui.geometry.Rect bounds(Activity activity, String part) {
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView())) {
            if (shows(node, part)) {
                return node.getBoundsInWindow();
            }
        }
        throw new AssertionError("no \"" + part + "\" on screen");
    }

    private static boolean shows(SemanticsNode node, String part) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString s : text) {
                if (s.getText().contains(part)) {
                    return true;
                }
            }
        }
        List<String> desc = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (desc != null) {
            for (String s : desc) {
                if (s.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(view, out);
        assertTrue("no Compose content on screen", !out.isEmpty());
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewRootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true));
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Asks each Compose view under this one for a layout pass, as a device's draw pass would:
     * Robolectric draws nothing, and lazy lists and pagers compose their items while measured.
     */
    public static void requestLayout(View view) {
        if (view instanceof ViewRootForTest) {
            view.requestLayout();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                requestLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the enabled clickable node showing the part in this window (a dialog's, a sheet's). */
    public static void clickIn(View root, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            // A window that nothing draws composes what a state change adds in its next layout pass.
            requestLayout(root);
            for (SemanticsNode node : nodes(root)) {
                AccessibilityAction<Function0<Boolean>> onClick =
                        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                if (onClick != null && onClick.getAction() != null && shows(node, part)
                        && !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                    onClick.getAction().invoke();
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    return;
                }
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("no enabled clickable \"" + part + "\" in the window: " + me.com.bravono.JobTestSupport.texts(root));
    }

    /** Types the text into the first editable field of this window. */
    public static void typeIn(View root, String text) {
        for (SemanticsNode node : nodes(root)) {
            AccessibilityAction<Function1<AnnotatedString, Boolean>> setText =
                    SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
            if (setText != null && setText.getAction() != null) {
                setText.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                return;
            }
        }
        throw new AssertionError("no text field in the window");
    }
}
