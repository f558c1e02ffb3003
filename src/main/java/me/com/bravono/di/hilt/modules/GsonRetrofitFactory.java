package me.com.bravono.di.hilt.modules;

import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule2.provideRetrofitGsonR. The Gson is read on each get(),
 * and gsonProvider must yield a Gson or the cast throws.
 */
public final class GsonRetrofitFactory implements bb.e_2 {
    private final bb.e_2 baseUrlProvider;

    private final bb.e_2 gsonProvider;

    private GsonRetrofitFactory(bb.e_2 baseUrlProvider, bb.e_2 gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * No null check is made; either provider is stored as given.
     */
    public static GsonRetrofitFactory create(bb.e_2 baseUrlProvider, bb.e_2 gsonProvider) {
        return new GsonRetrofitFactory(baseUrlProvider, gsonProvider);
    }

    public static Retrofit provideRetrofit(pb.a_2 baseUrlProvider, Gson gson) {
        return (Retrofit) bb.d_2.c(NetworkModule2.INSTANCE.provideRetrofitGsonR(baseUrlProvider, gson));
    }

    @Override
    public Retrofit get() {
        // The first provider is handed on itself, not its current value.
        return provideRetrofit(this.baseUrlProvider, (Gson) this.gsonProvider.get());
    }
}
