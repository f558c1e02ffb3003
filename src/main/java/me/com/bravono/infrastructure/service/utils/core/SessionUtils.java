package me.com.bravono.infrastructure.service.utils.core;

import android.content.Context;

/** The signed-in customer's session as the order chat reads it. */
public final class SessionUtils {

    private static SessionUtils instance;

    private SessionUtils() {
    }

    public static synchronized SessionUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SessionUtils();
        }
        return instance;
    }
}
