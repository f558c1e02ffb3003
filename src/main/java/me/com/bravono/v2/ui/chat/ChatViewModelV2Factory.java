/*
 * Builds a ChatViewModelV2 from two providers, one supplying a chat repository and one supplying
 * connectivity live data. Each get call pulls one value from each provider and passes them to
 * newInstance, which constructs a new view model every time.
 */
package me.com.bravono.v2.ui.chat;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class ChatViewModelV2Factory implements dagger.internal.Factory {
    private final dagger.internal.Provider repositoryProvider;
    private final dagger.internal.Provider connectivityProvider;

    private ChatViewModelV2Factory(dagger.internal.Provider repositoryProvider,dagger.internal.Provider connectivityProvider) {
        this.repositoryProvider = repositoryProvider;

        this.connectivityProvider = connectivityProvider;

    }

    public static ChatViewModelV2Factory create(
            dagger.internal.Provider repositoryProvider,dagger.internal.Provider connectivityProvider)
    {
        return new ChatViewModelV2Factory(repositoryProvider,connectivityProvider);
    }

    public static ChatViewModelV2 newInstance(ChatRepositoryImp repository,ConnectivityLiveData connectivityLiveData)
    {
        return new ChatViewModelV2(repository,connectivityLiveData);
    }

    @Override
    public ChatViewModelV2 get() {
        // The order is fixed: the first provider must yield a ChatRepositoryImp and the second a
        // ConnectivityLiveData, or the casts throw ClassCastException.
        return newInstance((ChatRepositoryImp) repositoryProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
    }
}
