package me.com.bravono.di.hilt.modules;

import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule2.provideRetrofitGsonS. The Gson is read on each get(),
 * and gsonProvider must yield a Gson or the cast throws.
 */
public final class GsonRetrofitFactoryAlt implements bb.e_2 {
    private final bb.e_2 baseUrlProvider;

    private final bb.e_2 gsonProvider;

    private GsonRetrofitFactoryAlt(bb.e_2 baseUrlProvider, bb.e_2 gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * No null check is made; either provider is stored as given.
     */
    public static GsonRetrofitFactoryAlt create(bb.e_2 baseUrlProvider, bb.e_2 gsonProvider) {
        return new GsonRetrofitFactoryAlt(baseUrlProvider, gsonProvider);
    }

    public static Retrofit provideRetrofit(pb.a_2 baseUrlProvider, Gson gson) {
        return (Retrofit) bb.d_2.c(NetworkModule2.INSTANCE.provideRetrofitGsonS(baseUrlProvider, gson));
    }

    @Override
    public Retrofit get() {
        // The first provider is handed on itself, not its current value.
        return provideRetrofit(this.baseUrlProvider, (Gson) this.gsonProvider.get());
    }
}
