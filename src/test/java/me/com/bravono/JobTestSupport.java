package me.com.bravono;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PersistableBundle;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;
import java.util.Set;
import java.util.UUID;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import com.github.davidmoten.geo.GeoHash;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.models.Customer;

import org.robolectric.Robolectric;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/** What the job tests share: the app pointed at the backend stand-in, a signed-in customer, the screen's texts. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** The shared stand-in, with the backend URLs that the app's clients read pointed at it. */
    /**
     * Draws the activity's window into target/screens/NAME.png (the test class needs Robolectric's
     * native graphics) and prints which activity the start reached.
     */
    public static File saveScreen(Activity activity, String name) throws java.io.IOException {
        View root = activity.getWindow().getDecorView();
        // Laid out to the window's size first: a screen whose frames wait on the clock may not be.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("The start reached " + activity.getClass().getName() + ": " + out);
        return out;
    }

    public static PassengerBackendStub stub() throws java.io.IOException {
        PassengerBackendStub stub = PassengerBackendStub.shared();
        AppPreferences.setBaseUrl(stub.baseUrl());
        AppPreferences.setConnectJavaBaseUrl(stub.baseUrl());
        AppPreferences.setConnectServiceBaseUrl(stub.baseUrl());
        me.com.bravono.infrastructure.preferences.PreferenceStore.saveValue("OVERRIDED_STATIC_CONTENT_URL", stub.baseUrl());
        AppPreferences.setTaxiPositionBaseUrl(stub.baseUrl());
        // The texts the app downloads at its start: the remote config (not reachable here) names the
        // stand-in's translation files, which hold the keys that its answers send.
        me.com.raltatia.repos.TranslationManager texts = app.translation.TranslationManagerProvider.Companion
                .getInstance(ApplicationProvider.getApplicationContext(), false, false);
        texts.loadTranslations(stub.baseUrl() + "translations/{v}/{locale}.json", null, null, null);
        texts.refresh();
        try {
            idleUntil("the stand-in's texts", () -> !"changed_my_mind".equals(texts.getTranslation("changed_my_mind")));
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
        return stub;
    }

    /** The system's part of binding the location service that the screens ask for. */
    public static void bindLocationService() {
        Application app = ApplicationProvider.getApplicationContext();
        LocationTrackingService service = Robolectric.buildService(LocationTrackingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class),
                service.onBind(new Intent(app, LocationTrackingService.class)));
    }

    /** Signs in at the stand-in with the OTP it issues, and keeps the session as the sign-in code does. */
    public static LoginResponse signIn(PassengerBackendStub stub, String phone) throws Exception {
        String temp = call(stub, "POST", "customer/temporary/session", null, map("phone", phone, "region_code", "SA"))
                .get("temporary_token").getAsString();
        call(stub, "POST", "jc-service/api/v2/send", temp, map("temporary_token", temp));
        call(stub, "POST", "jc-service/api/v2/verify", temp, map("temporary_token", temp, "otp", stub.lastOtpFor(phone)));
        JsonObject loginJson = call(stub, "POST", "customer/create-session", temp, map("temporary_token", temp));
        LoginResponse login = GsonUtils.fromJsonClass(loginJson.toString(), LoginResponse.class);
        AppPreferences.saveAuthTokens(login);
        SessionManager.getInstance().onCustomerLoggedIn(ApplicationProvider.getApplicationContext(), new Customer(login.customer));
        return login;
    }

    /** The back office switches a remote-config flag on (the remote config is not reachable here). */
    public static void switchOn(String flag) throws InterruptedException {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        idleUntil("the app's config defaults", () -> !config.getString(flag).isEmpty());
        Map<String, Object> values = new LinkedHashMap<>();
        config.getAll().forEach((k, v) -> values.put(k, v.asString()));
        values.put(flag, "true");
        config.setDefaultsAsync(values);
        idleUntil(flag + " switched on", () -> config.getBoolean(flag));
    }

    /** Runs the main looper until the condition holds (60 s at most). */
    public static void idleUntil(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity shows a text containing the part; returns what it shows. */
    public static List<String> waitForText(Activity activity, String part) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            texts = texts(activity.getWindow().getDecorView());
            if (contains(texts, part)) {
                return texts;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no \"" + part + "\" on screen; it shows: " + texts);
    }

    public static boolean contains(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The texts that a view tree shows: its TextViews' and its Compose nodes'. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), false, true)) {
                List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
                if (text != null) {
                    for (AnnotatedString s : text) {
                        out.add(s.getText());
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    public static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A form-encoded call at the stand-in, as another party (driver, back office) or the test's setup makes it. */
    public static JsonObject call(PassengerBackendStub stub, String method, String path, String token,
            Map<String, String> params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(stub.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty(path.startsWith("ride") ? "AUTH-TOKEN" : "X-ET", token);
        }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        String answer;
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (code >= 400) {
            throw new IllegalStateException(method + " " + path + " -> " + code + " " + answer);
        }
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /**
     * On a device Retrofit calls back on the main thread; it knows Android by the VM's name, so
     * under Robolectric it would call back on OkHttp's thread. Call in @BeforeClass, before the
     * app starts and builds its Retrofit clients.
     */
    public static void retrofitCallbacksOnMainThread() throws Exception {
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper();
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            java.lang.reflect.Field executor = Class.forName("retrofit2.Platform", true,
                    JobTestSupport.class.getClassLoader()).getDeclaredField("callbackExecutor");
            executor.setAccessible(true);
            assertTrue("Retrofit was set up before", executor.get(null) != null);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The four steps from a driver's acceptance to the trip's end. */
    public static final RideEvent[] WHOLE_RIDE = {RideEvent.DRIVER_ACCEPTED, RideEvent.DRIVER_ARRIVED,
            RideEvent.TRIP_STARTED, RideEvent.TRIP_ENDED};

    /** Requests an economy ride from Olaya Street to the given street and moves it through the given steps. */
    public static String requestRide(PassengerBackendStub stub, String token, String destinationStreet,
            String payment, RideEvent... steps) throws Exception {
        String ride = call(stub, "POST", "ride-request/v2", token, map(
                "geohash", GeoHash.encodeHash(24.7136, 46.6753, 9), "service", "economy",
                "address[street]", "Olaya Street", "address[city]", "Riyadh",
                "destination_lat", "24.7500", "destination_lng", "46.7000",
                "destination_street", destinationStreet, "payment_method", payment))
                .get("ride_id").getAsString();
        for (RideEvent step : steps) {
            stub.advanceRide(ride, step);
        }
        return ride;
    }

    /**
     * The system's part: the job scheduler starts the job WorkManager scheduled for each enqueued
     * work of the worker class, once, as the OS starts SystemJobService (the job's extras made as
     * WorkManager makes them: the work's id and generation).
     */
    public static void systemRunsScheduledJobs(Class<?> workerClass, Set<UUID> started) {
        Context context = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            for (WorkInfo work : WorkManager.getInstance(context).getWorkInfosByTag(workerClass.getName()).get()) {
                if (work.getState() == WorkInfo.State.ENQUEUED && started.add(work.getId())) {
                    PersistableBundle extras = new PersistableBundle();
                    extras.putString("EXTRA_WORK_SPEC_ID", work.getId().toString());
                    extras.putInt("EXTRA_WORK_SPEC_GENERATION", work.getGeneration());
                    SystemJobService service = Robolectric.buildService(SystemJobService.class).create().get();
                    service.onStartJob(new JobParameters(null, "androidx.work.systemjobscheduler", started.size(), extras,
                            null, null, 0, false, false, false, null, null, cm.getActiveNetwork()));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
