/*
 * Supplies the Retrofit from NetworkModule2.INSTANCE.provideFeedbackRetrofit. The base-URL
 * provider is stored once and passed on unread on each get(), so any reading of it happens inside
 * the module.
 */
package me.com.bravono.di.hilt.modules;

import retrofit2.Retrofit;

public final class PrimaryRetrofitFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider baseUrlProvider;

    private PrimaryRetrofitFactory(dagger.internal.Provider baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static PrimaryRetrofitFactory create(dagger.internal.Provider baseUrlProvider) {
        return new PrimaryRetrofitFactory(baseUrlProvider);
    }

    /**
     * A null return from the module becomes a NullPointerException from checkNotNullFromProvides.
     */
    public static Retrofit provideRetrofit(javax.inject.Provider baseUrlProvider) {
        return (Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideFeedbackRetrofit(baseUrlProvider));
    }

    @Override
    public Retrofit get() {
        // The provider itself is handed on, not its current value.
        return provideRetrofit(this.baseUrlProvider);
    }
}
