/*
 * Supplies the Retrofit from NetworkModule2.INSTANCE.provideRetrofitPricing. The single base-URL
 * provider is kept from create() and forwarded on each get() without being read here.
 */
package me.com.bravono.di.hilt.modules;

import retrofit2.Retrofit;

public final class QuinaryRetrofitFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider baseUrlProvider;

    private QuinaryRetrofitFactory(dagger.internal.Provider baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static QuinaryRetrofitFactory create(dagger.internal.Provider baseUrlProvider) {
        return new QuinaryRetrofitFactory(baseUrlProvider);
    }

    /**
     * If provideRetrofitPricing returns null, checkNotNullFromProvides throws a
     * NullPointerException instead of returning it.
     */
    public static Retrofit provideRetrofit(javax.inject.Provider baseUrlProvider) {
        return (Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideRetrofitPricing(baseUrlProvider));
    }

    @Override
    public Retrofit get() {
        // The provider itself is handed on, not its current value.
        return provideRetrofit(this.baseUrlProvider);
    }
}
