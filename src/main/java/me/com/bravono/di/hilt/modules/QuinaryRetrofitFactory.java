package me.com.bravono.di.hilt.modules;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule2.provideRetrofitPricing. Each get() calls the module
 * anew, because this factory keeps no instance.
 */
public final class QuinaryRetrofitFactory implements bb.e_2 {
    private final bb.e_2 baseUrlProvider;

    private QuinaryRetrofitFactory(bb.e_2 baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static QuinaryRetrofitFactory create(bb.e_2 baseUrlProvider) {
        return new QuinaryRetrofitFactory(baseUrlProvider);
    }

    public static Retrofit provideRetrofit(pb.a_2 baseUrlProvider) {
        return (Retrofit) bb.d_2.c(NetworkModule2.INSTANCE.provideRetrofitPricing(baseUrlProvider));
    }

    @Override
    public Retrofit get() {
        // The provider itself is handed on, not its current value.
        return provideRetrofit(this.baseUrlProvider);
    }
}
