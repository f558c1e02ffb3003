package me.com.bravono.di.hilt.modules;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule2.provideMtlsRetrofit. Each get() calls the module anew,
 * because this factory keeps no instance.
 */
public final class QuaternaryRetrofitFactory implements bb.e_2 {
    private final bb.e_2 baseUrlProvider;

    private QuaternaryRetrofitFactory(bb.e_2 baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    public static QuaternaryRetrofitFactory create(bb.e_2 baseUrlProvider) {
        return new QuaternaryRetrofitFactory(baseUrlProvider);
    }

    public static Retrofit provideRetrofit(pb.a_2 baseUrlProvider) {
        return (Retrofit) bb.d_2.c(NetworkModule2.INSTANCE.provideMtlsRetrofit(baseUrlProvider));
    }

    @Override
    public Retrofit get() {
        // The provider itself is handed on, not its current value.
        return provideRetrofit(this.baseUrlProvider);
    }
}
