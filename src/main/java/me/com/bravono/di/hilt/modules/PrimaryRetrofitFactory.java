package me.com.bravono.di.hilt.modules;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit built by NetworkModule2.provideFeedbackRetrofit. Nothing is kept here, so
 * each get() calls the module anew.
 */
public final class PrimaryRetrofitFactory implements bb.e_2 {
    private final bb.e_2 baseUrlProvider;

    private PrimaryRetrofitFactory(bb.e_2 baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }

    /**
     * No null check is made; a null provider is stored and reaches the module only at get().
     */
    public static PrimaryRetrofitFactory create(bb.e_2 baseUrlProvider) {
        return new PrimaryRetrofitFactory(baseUrlProvider);
    }

    public static Retrofit provideRetrofit(pb.a_2 baseUrlProvider) {
        return (Retrofit) bb.d_2.c(NetworkModule2.INSTANCE.provideFeedbackRetrofit(baseUrlProvider));
    }

    @Override
    public Retrofit get() {
        // The provider itself is handed on, not its current value.
        return provideRetrofit(this.baseUrlProvider);
    }
}
