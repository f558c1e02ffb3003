/*
 * Supplies SessionPreferences through javax.inject's Provider: one lazily built provider instance
 * sits in a holder class, but every get() or create() call returns a new SessionPreferences.
 */
package me.com.bravono.infrastructure.preferences;

import javax.inject.Provider;

public final class PreferencesProvider implements Provider<SessionPreferences> {

    private static final class SingletonHolder {
        static final PreferencesProvider INSTANCE = new PreferencesProvider();
    }

    public static PreferencesProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static SessionPreferences create() {
        return new SessionPreferences();
    }

    @Override
    public SessionPreferences get() {
        return create();
    }
}
