/*
 * Supplies the Retrofit from NetworkModule2.INSTANCE.provideMtlsRetrofit. The base-URL provider is
 * stored at create() and passed to the module on each get() without being read here.
 */
package me.com.bravono.di.hilt.modules;

import retrofit2.Retrofit;

public final class QuaternaryRetrofitFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider baseUrlProvider;

    private QuaternaryRetrofitFactory(dagger.internal.Provider baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static QuaternaryRetrofitFactory create(dagger.internal.Provider baseUrlProvider) {
        return new QuaternaryRetrofitFactory(baseUrlProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if provideMtlsRetrofit returns null,
     * so callers never get a null Retrofit.
     */
    public static Retrofit provideRetrofit(javax.inject.Provider baseUrlProvider) {
        return (Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideMtlsRetrofit(baseUrlProvider));
    }

    @Override
    public Retrofit get() {
        // The provider itself is handed on, not its current value.
        return provideRetrofit(this.baseUrlProvider);
    }
}
