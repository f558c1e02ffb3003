package identity;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Ties the analytics session to the signed-in customer (email, or phone when there is no email).
 */
public final class UserIdentity {

    private UserIdentity() {
    }

    public static void identify(Context context, String id) {
        FirebaseAnalytics.getInstance(context).setUserId(id);
    }

    public static void clear(Context context) {
        FirebaseAnalytics.getInstance(context).setUserId(null);
    }
}
