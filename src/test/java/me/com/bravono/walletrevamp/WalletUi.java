package me.com.bravono.walletrevamp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import java.util.List;

import kotlin.jvm.functions.Function0;

/** Taps on the Compose nodes of the wallet's screens, as a user does. */
public final class WalletUi {

    private WalletUi() {
    }

    /** Clicks the first clickable Compose node that shows the text. */
    public static boolean click(View view, String part) {
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
                AccessibilityAction<Function0<Boolean>> onClick = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                if (text != null && onClick != null && onClick.getAction() != null) {
                    for (AnnotatedString s : text) {
                        if (s.getText().contains(part)) {
                            onClick.getAction().invoke();
                            shadowOf(Looper.getMainLooper()).idle();
                            return true;
                        }
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the text into the first editable Compose field, as the keyboard does. */
    public static boolean type(View view, String text) {
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> setText =
                        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
                if (setText != null && setText.getAction() != null) {
                    setText.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (type(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Sets the area the app found at the stand-in for this place, as the start's area lookup does. */
    public static void areaAt(stubs.backend.PassengerBackendStub stub, double lat, double lng) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(stub.baseUrl()
                + "area-by-geohash/" + com.github.davidmoten.geo.GeoHash.encodeHash(lat, lng, 9)).openConnection();
        String json;
        try (java.io.InputStream in = c.getInputStream()) {
            json = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        me.com.bravono.models.Area area = me.com.bravono.infrastructure.service.utils.core.GsonUtils.fromJsonClass(json, me.com.bravono.models.Area.class);
        area.timeStampLocal = android.os.SystemClock.elapsedRealtime();
        me.com.bravono.domain.managers.AreaManager.getInstance().changeArea(area);
    }

    /** Waits until the latest dialog shows a text containing the part; returns what it shows. */
    public static List<String> waitForDialogText(String part) throws InterruptedException {
        List<String> texts = new java.util.ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts = me.com.bravono.JobTestSupport.texts(dialog.getWindow().getDecorView());
                if (me.com.bravono.JobTestSupport.contains(texts, part)) {
                    return texts;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with \"" + part + "\"; the last shows: " + texts);
    }

    /** Taps the view of the latest dialog that shows this text. */
    public static boolean clickDialogButton(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && clickText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())
                && view.isShown()) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the text into the n-th (from 0) editable Compose field of the screen, as the keyboard does. */
    public static void typeInto(View root, int index, String text) {
        List<SemanticsNode> fields = new java.util.ArrayList<>();
        collectFields(root, fields);
        AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> setText =
                SemanticsConfigurationKt.getOrNull(fields.get(index).getConfig(), SemanticsActions.INSTANCE.getSetText());
        setText.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the n-th (from 0) editable Compose field of the screen. */
    public static String textOf(View root, int index) {
        List<SemanticsNode> fields = new java.util.ArrayList<>();
        collectFields(root, fields);
        AnnotatedString text = SemanticsConfigurationKt.getOrNull(fields.get(index).getConfig(), SemanticsProperties.INSTANCE.getEditableText());
        return text == null ? "" : text.getText();
    }

    private static void collectFields(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText()) != null) {
                    out.add(node);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectFields(g.getChildAt(i), out);
            }
        }
    }
}
