/*
 * Creates PhoneVerificationViewModel instances. create() stores a repository provider and a
 * connectivity provider, and every get() draws a fresh value from each, casts it, and hands both
 * to newInstance(), which calls the constructor.
 */
package me.com.bravono.onboarding.ui.phoneverification;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.onboarding.domain.repository.PhoneVerificationRepository;

public final class PhoneVerificationViewModelFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider repositoryProvider;
    private final dagger.internal.Provider connectivityProvider;

    /**
     * Positional contract: the first provider must yield a PhoneVerificationRepository and the
     * second a ConnectivityLiveData. A swap compiles and only fails as a ClassCastException inside
     * get().
     */
    private PhoneVerificationViewModelFactory(dagger.internal.Provider provider,
                                              dagger.internal.Provider provider2) {
        this.repositoryProvider = provider;
        this.connectivityProvider = provider2;
    }

    public static PhoneVerificationViewModelFactory create(dagger.internal.Provider provider,
                                                           dagger.internal.Provider provider2) {
        return new PhoneVerificationViewModelFactory(provider, provider2);
    }

    public static PhoneVerificationViewModel newInstance(PhoneVerificationRepository repository,
                                                         ConnectivityLiveData connectivityLiveData) {
        return new PhoneVerificationViewModel(repository, connectivityLiveData);
    }

    @Override
    public PhoneVerificationViewModel get() {
        // The repository is read before connectivity, so if the first provider throws, the second
        // is never asked.
        return newInstance((PhoneVerificationRepository) repositoryProvider.get(),
                (ConnectivityLiveData) connectivityProvider.get());
    }
}
