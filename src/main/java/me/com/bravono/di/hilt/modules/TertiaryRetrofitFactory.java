/*
 * Supplies the Retrofit from NetworkModule2.INSTANCE.provideBaseRetrofit. The base-URL provider
 * stored by create() goes to the module unread on every get(), so the URL is resolved there, not
 * here.
 */
package me.com.bravono.di.hilt.modules;

import retrofit2.Retrofit;

public final class TertiaryRetrofitFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider baseUrlProvider;

    private TertiaryRetrofitFactory(dagger.internal.Provider baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static TertiaryRetrofitFactory create(dagger.internal.Provider baseUrlProvider) {
        return new TertiaryRetrofitFactory(baseUrlProvider);
    }

    /**
     * If provideBaseRetrofit returns null, checkNotNullFromProvides throws a NullPointerException
     * rather than passing null on.
     */
    public static Retrofit provideRetrofit(javax.inject.Provider baseUrlProvider) {
        return (Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideBaseRetrofit(baseUrlProvider));
    }

    @Override
    public Retrofit get() {
        // The provider itself is handed on, not its current value.
        return provideRetrofit(this.baseUrlProvider);
    }
}
