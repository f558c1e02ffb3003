/*
 * Hands Dagger the Gson from NetworkModule2.provideGson through one shared, stateless factory
 * instance.
 */
package me.com.bravono.di.hilt.modules;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory {

    /**
     * The JVM initialises this holder on the first create() call, giving one lazily built
     * instance.
     */
    private static final class SingletonHolder {
        static final GsonFactory INSTANCE = new GsonFactory();
    }

    public static GsonFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static Gson provideGson() {
        return (Gson) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson();
    }
}
