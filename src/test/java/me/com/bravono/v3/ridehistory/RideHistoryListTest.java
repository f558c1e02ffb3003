package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.models.Customer;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/** A customer who finished a ride opens "My rides" and sees that ride listed. */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryListTest {

    private PassengerBackendStub stub;


    @Test
    public void finishedRideIsListed() throws Exception {
        stub = PassengerBackendStub.shared();
        Application app = ApplicationProvider.getApplicationContext();
        // The app reads its backend base URL from this preference when it builds its clients.
        AppPreferences.setBaseUrl(stub.baseUrl());

        // Sign in at the stand-in with the OTP it issues, then keep the session as the sign-in code does.
        String phone = "0501234567";
        String temp = call("POST", "customer/temporary/session", null, map("phone", phone, "region_code", "SA"))
                .get("temporary_token").getAsString();
        call("POST", "jc-service/api/v2/send", temp, map("temporary_token", temp));
        call("POST", "jc-service/api/v2/verify", temp, map("temporary_token", temp, "otp", stub.lastOtpFor(phone)));
        JsonObject loginJson = call("POST", "customer/create-session", temp, map("temporary_token", temp));
        LoginResponse login = GsonUtils.fromJsonClass(loginJson.toString(), LoginResponse.class);
        AppPreferences.saveAuthTokens(login);
        SessionManager.getInstance().onCustomerLoggedIn(app, new Customer(login.customer));

        // A ride in Riyadh from Olaya Street to King Fahd Road, driven to its end.
        String ride = call("POST", "ride-request/v2", login.authToken, map(
                "geohash", GeoHash.encodeHash(24.7136, 46.6753, 9), "service", "economy",
                "address[street]", "Olaya Street", "address[city]", "Riyadh",
                "destination_lat", "24.7500", "destination_lng", "46.7000",
                "destination_street", "King Fahd Road", "payment_method", "cash"))
                .get("ride_id").getAsString();
        for (RideEvent e : new RideEvent[] {RideEvent.DRIVER_ACCEPTED, RideEvent.DRIVER_ARRIVED,
                RideEvent.TRIP_STARTED, RideEvent.TRIP_ENDED}) {
            stub.advanceRide(ride, e);
        }

        // The system's part of binding the location service the screen asks for.
        LocationTrackingService service = Robolectric.buildService(LocationTrackingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class),
                service.onBind(new Intent(app, LocationTrackingService.class)));

        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();

        List<String> texts = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline && !contains(texts, "King Fahd Road")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        assertTrue("screen shows: " + texts, contains(texts, "King Fahd Road"));
        // Its status label is the finished one (the translation key, as no translations are loaded here).
        assertTrue("screen shows: " + texts, contains(texts, "ride_history_completed"));
    }

    private static boolean contains(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> out) {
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

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private JsonObject call(String method, String path, String token, Map<String, String> params) throws Exception {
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
}
