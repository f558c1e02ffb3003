package me.com.bravono.di.hilt.modules;

import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule2.provideChatSupportRetrofit. The Gson is read on each get(),
 * and gsonProvider must yield a Gson or the cast throws.
 */
public final class GsonRetrofitFactoryB implements dagger.internal.Factory {
    private final dagger.internal.Provider baseUrlProvider;

    private final dagger.internal.Provider gsonProvider;

    private GsonRetrofitFactoryB(dagger.internal.Provider baseUrlProvider, dagger.internal.Provider gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * No null check is made; either provider is stored as given.
     */
    public static GsonRetrofitFactoryB create(dagger.internal.Provider baseUrlProvider, dagger.internal.Provider gsonProvider) {
        return new GsonRetrofitFactoryB(baseUrlProvider, gsonProvider);
    }

    public static Retrofit provideRetrofit(javax.inject.Provider baseUrlProvider, Gson gson) {
        return (Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideChatSupportRetrofit(baseUrlProvider, gson));
    }

    @Override
    public Retrofit get() {
        // The first provider is handed on itself, not its current value.
        return provideRetrofit(this.baseUrlProvider, (Gson) this.gsonProvider.get());
    }
}
