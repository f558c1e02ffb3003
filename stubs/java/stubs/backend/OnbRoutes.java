/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the account endpoints of sign-up,
 * sign-in and the signed-in customer's account.
 *   DELETE customer/delete-account          the signed-in customer's account is closed and its sessions end
 *   POST   customer/phone-verified/v2       form temporary_token, phone: the number verified in an
 *                                           update_phone_otp session becomes the signed-in customer's
 *   POST   customer/forgot                  form email: a reset is asked for the account with that email
 *   PUT    customer/resetPassword/v2        JSON temporary_token, new_password: the account of the phone
 *                                           verified in a forgot_password_otp session (or of the session
 *                                           that verification signed in) gets the new password
 *   POST   customer/verify-email-password   JSON email (an email or a phone), password: checked against
 *                                           the password the account was given
 * Tests read the customers' state with customerName/customerEmail/isDeleted.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OnbRoutes {

    private final BackendState state;
    /** Passwords by customer id, as set by a reset. */
    private final Map<String, String> passwords = new java.util.HashMap<>();
    /** Emails a password reset was asked for. */
    private final List<String> resetRequests = new java.util.ArrayList<>();
    /** Phones of the customers whose accounts were deleted. */
    private final Set<String> deletedPhones = new HashSet<>();

    OnbRoutes(BackendState state) {
        this.state = state;
    }

    // ------------------------------------------------------------ test-facing

    private BackendState.Customer byPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        BackendState.Customer c = state.customerByPhone(digits);
        if (c == null && !digits.isEmpty()) {
            String tail = digits.startsWith("0") ? digits.substring(1) : digits;
            for (BackendState.Customer x : state.customers.values()) {
                if (x.phone.endsWith(tail)) {
                    return x;
                }
            }
        }
        return c;
    }

    /** The name the backend keeps for the customer with this phone, or null for no such customer. */
    public String customerName(String phone) {
        synchronized (state) {
            BackendState.Customer c = byPhone(phone);
            return c == null ? null : c.name;
        }
    }

    public String customerEmail(String phone) {
        synchronized (state) {
            BackendState.Customer c = byPhone(phone);
            return c == null ? null : c.email;
        }
    }

    /** The name of the customer whose session this auth token belongs to, or null for no session. */
    public String customerNameForToken(String token) {
        synchronized (state) {
            BackendState.Customer c = state.customerForToken(token);
            return c == null ? null : c.name;
        }
    }

    /** True once the account of the customer with this phone was deleted. */
    public boolean isDeleted(String phone) {
        synchronized (state) {
            return deletedPhones.contains(phone.replaceAll("[^0-9]", "")) && byPhone(phone) == null;
        }
    }

    // ------------------------------------------------------------ routing (called under the state's lock)

    JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("DELETE", "customer", "delete-account")) {
            return deleteAccount(r);
        }
        if (r.is("POST", "customer", "phone-verified", "v2")) {
            return phoneVerified(r);
        }
        if (r.is("POST", "customer", "forgot")) {
            return forgotPassword(r);
        }
        if (r.is("PUT", "customer", "resetPassword", "v2")) {
            return resetPassword(r);
        }
        if (r.is("POST", "customer", "verify-email-password")) {
            return verifyPassword(r);
        }
        return null;
    }

    /** The session's customer (AUTH-TOKEN, X-ET, Authorization: Bearer or ZALNEVIA-SESSION-ID). */
    private BackendState.Customer auth(PassengerBackendStub.Req r) {
        return state.signedIn(r);
    }

    private JsonElement deleteAccount(PassengerBackendStub.Req r) {
        BackendState.Customer c = auth(r);
        state.customers.remove(c.id);
        for (Map<String, BackendState.Session> m : List.of(state.sessionsByToken, state.sessionsByRefresh)) {
            m.values().removeIf(s -> s.customerId.equals(c.id));
        }
        deletedPhones.add(c.phone);
        JsonObject o = new JsonObject();
        o.addProperty("status", "deleted");
        o.addProperty("message", "The account was deleted");
        return o;
    }

    private JsonElement phoneVerified(PassengerBackendStub.Req r) {
        BackendState.Customer c = auth(r);
        String token = r.param("temporary_token");
        BackendState.TempSession t = token == null ? null : state.tempSessions.get(token);
        if (t == null || !t.verified) {
            throw new PassengerBackendStub.HttpError(401, "4011", "The phone number has not been verified");
        }
        String phone = BackendState.normalizePhone(r.param("phone"), t.regionCode);
        if (phone == null || !phone.equals(t.phone)) {
            throw new PassengerBackendStub.HttpError(400, "4002", "This is not the number that was verified");
        }
        BackendState.Customer owner = state.customerByPhone(phone);
        if (owner != null && owner != c) {
            throw new PassengerBackendStub.HttpError(409, "409", "The number belongs to another account");
        }
        state.tempSessions.remove(token);
        c.phone = phone;
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("phone", "+" + c.phone);
        o.addProperty("phone_verified", true);
        return o;
    }

    private BackendState.Customer byEmail(String email) {
        for (BackendState.Customer c : state.customers.values()) {
            if (!c.email.isEmpty() && c.email.equalsIgnoreCase(email.trim())) {
                return c;
            }
        }
        return null;
    }

    private JsonElement forgotPassword(PassengerBackendStub.Req r) {
        String email = r.param("email");
        if (email == null || email.isBlank()) {
            throw new PassengerBackendStub.HttpError(400, "4001", "An email is required");
        }
        if (byEmail(email) == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No account has this email");
        }
        resetRequests.add(email.trim());
        JsonObject o = new JsonObject();
        o.addProperty("message", "A reset link was sent to " + email.trim());
        return o;
    }

    private JsonElement resetPassword(PassengerBackendStub.Req r) {
        String token = r.param("temporary_token");
        BackendState.TempSession t = token == null ? null : state.tempSessions.get(token);
        BackendState.Customer c;
        if (t != null && t.verified && "forgot_password_otp".equals(t.action)) {
            c = state.customerByPhone(t.phone);
            if (c == null) {
                throw new PassengerBackendStub.HttpError(404, "404", "No account has this phone number");
            }
        } else {
            // The verified forgot-password session was already turned into a sign-in: its customer.
            c = auth(r);
        }
        String password = r.param("new_password");
        if (password == null || password.length() < 6) {
            throw new PassengerBackendStub.HttpError(400, "4003", "The password is too short");
        }
        if (t != null) {
            state.tempSessions.remove(token);
        }
        passwords.put(c.id, password);
        JsonObject o = new JsonObject();
        o.addProperty("message", "The password was changed");
        return o;
    }

    private JsonElement verifyPassword(PassengerBackendStub.Req r) {
        String login = r.param("email");
        String password = r.param("password");
        if (login == null || login.isBlank() || password == null) {
            throw new PassengerBackendStub.HttpError(400, "4001", "Email or phone and password are required");
        }
        BackendState.Customer c = login.contains("@") ? byEmail(login) : byPhone(login);
        if (c == null || !password.equals(passwords.get(c.id))) {
            throw new PassengerBackendStub.HttpError(401, "4012", "The email or phone and password do not match");
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", "Password verified");
        return o;
    }

    /** True when the account with this phone (or email) signs in with this password. */
    public boolean passwordMatches(String phoneOrEmail, String password) {
        synchronized (state) {
            BackendState.Customer c = phoneOrEmail.contains("@") ? byEmail(phoneOrEmail) : byPhone(phoneOrEmail);
            return c != null && password.equals(passwords.get(c.id));
        }
    }

    /** The emails a password reset was asked for, oldest first. */
    public List<String> resetRequests() {
        synchronized (state) {
            return new java.util.ArrayList<>(resetRequests);
        }
    }
}
