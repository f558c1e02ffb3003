package me.com.bravono.di.hilt.modules;

import api.CertificateConfig;

import retrofit2.Retrofit;

/**
 * Turns a Retrofit into the CertificateConfig returned by NetworkModule2.provideApiService.
 * retrofitProvider must yield a Retrofit, or get() throws ClassCastException.
 */
public final class ServiceFactory implements bb.e_2 {
    private final bb.e_2 retrofitProvider;

    private ServiceFactory(bb.e_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ServiceFactory create(bb.e_2 retrofitProvider) {
        return new ServiceFactory(retrofitProvider);
    }

    public static CertificateConfig provideService(Retrofit retrofit) {
        return (CertificateConfig) bb.d_2.c(NetworkModule2.INSTANCE.provideApiService(retrofit));
    }

    @Override
    public CertificateConfig get() {
        return provideService((Retrofit) this.retrofitProvider.get());
    }
}
