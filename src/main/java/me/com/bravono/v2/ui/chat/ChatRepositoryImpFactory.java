/*
 * Creates a ChatRepositoryImp around an AppComponent taken from a provider. Each get call fetches
 * a value from the provider and constructs a new repository.
 */
package me.com.bravono.v2.ui.chat;

import app.di.AppComponent;

public final class ChatRepositoryImpFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider serviceProvider;

    private ChatRepositoryImpFactory(dagger.internal.Provider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static ChatRepositoryImpFactory create(dagger.internal.Provider serviceProvider) {
        return new ChatRepositoryImpFactory(serviceProvider);
    }

    public static ChatRepositoryImp newInstance(AppComponent service) {
        return new ChatRepositoryImp(service);
    }

    @Override
    public ChatRepositoryImp get() {
        // The provider must yield an AppComponent; any other type throws ClassCastException at
        // this cast.
        return newInstance((AppComponent) serviceProvider.get());
    }
}
