package me.com.bravono.v3.helpcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Acting on an activity's Compose nodes as a user would: tapping what shows a text, typing into a field. */
public final class HelpScreens {

    private HelpScreens() {
    }

    /** Taps the first clickable node whose (merged) texts or description contain the part; waits for it up to 15 s. */
    public static void tap(Activity activity, String part) throws InterruptedException {
        tap(activity, part, false);
    }

    /** Taps the first clickable node whose content description is exactly the given one (an icon, a star). */
    public static void tapDescribed(Activity activity, String description) throws InterruptedException {
        tap(activity, description, true);
    }

    private static void tap(Activity activity, String part, boolean byDescription) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // The clock runs on, so that frames and screen transitions happen.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Of the clickable nodes that show it, the one showing least (the innermost, not a container).
            AccessibilityAction<Function0<Boolean>> best = null;
            int bestSize = Integer.MAX_VALUE;
            for (SemanticsNode node : nodes(activity)) {
                SemanticsConfiguration c = node.getConfig();
                AccessibilityAction<Function0<Boolean>> click =
                        SemanticsConfigurationKt.getOrNull(c, SemanticsActions.INSTANCE.getOnClick());
                if (click != null && click.getAction() != null && shows(c, part, byDescription)) {
                    List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(c, SemanticsProperties.INSTANCE.getText());
                    int size = text == null ? 0 : text.size();
                    if (size < bestSize) {
                        best = click;
                        bestSize = size;
                    }
                }
            }
            if (best != null) {
                best.getAction().invoke();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing clickable shows \"" + part + "\"; the screen shows "
                        + me.com.bravono.JobTestSupport.texts(activity.getWindow().getDecorView()));
            }
            Thread.sleep(100);
        }
    }

    /** Waits (60 s at most, the clock running on) until the screen shows a text containing the part; returns what it shows. */
    public static List<String> waitFor(Activity activity, String part) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            texts = me.com.bravono.JobTestSupport.texts(activity.getWindow().getDecorView());
            if (me.com.bravono.JobTestSupport.contains(texts, part)) {
                return texts;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no \"" + part + "\" on screen; it shows: " + texts);
    }

    /** Types the text into the first text field of the screen (replacing what it holds). */
    public static void type(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (SemanticsNode node : nodes(activity)) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> set =
                        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
                if (set != null && set.getAction() != null) {
                    set.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no text field on screen");
            }
            Thread.sleep(100);
        }
    }

    /** The activity that the given one started last (its intent), or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean shows(SemanticsConfiguration c, String part, boolean byDescription) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(c, SemanticsProperties.INSTANCE.getText());
        if (text != null && !byDescription) {
            for (AnnotatedString s : text) {
                if (s.getText().contains(part)) {
                    return true;
                }
            }
        }
        List<String> description = SemanticsConfigurationKt.getOrNull(c, SemanticsProperties.INSTANCE.getContentDescription());
        if (description != null && byDescription) {
            for (String s : description) {
                if (s.equals(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The merged Compose nodes of all the activity's windows (its own and its sheets' and dialogs'). */
    public static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> out = new ArrayList<>();
        for (View root : windows(activity)) {
            collect(root, out);
        }
        return out;
    }

    /** The activity's windows: its own and its sheets' and dialogs'. */
    public static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : new ArrayList<>((List<?>) views.get(instance))) {
                if (!roots.contains(v) && activityOf(((View) v).getContext()) == activity) {
                    roots.add((View) v);
                }
            }
        } catch (ReflectiveOperationException e) {
            // only the activity's own window then
        }
        return roots;
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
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
}
