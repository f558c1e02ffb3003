/*
 * Supplies the CertificateConfig that NetworkModule2.INSTANCE.provideApiService creates from a
 * Retrofit, which is read from the single provider on each get().
 */
package me.com.bravono.di.hilt.modules;

import api.CertificateConfig;

import retrofit2.Retrofit;

public final class ServiceFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider retrofitProvider;

    private ServiceFactory(dagger.internal.Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ServiceFactory create(dagger.internal.Provider retrofitProvider) {
        return new ServiceFactory(retrofitProvider);
    }

    /**
     * A null from the module raises a NullPointerException. A provider yielding anything but a
     * Retrofit fails the cast in get() first.
     */
    public static CertificateConfig provideService(Retrofit retrofit) {
        return (CertificateConfig) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideApiService(retrofit));
    }

    @Override
    public CertificateConfig get() {
        return provideService((Retrofit) this.retrofitProvider.get());
    }
}
