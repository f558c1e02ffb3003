package me.com.bravono.v2.ui.chat;

import app.di.AppComponent;

/**
 * Every get() builds a new ChatViewModelV2's repository, ChatRepositoryImp, around the
 * AppComponent the provider returns at that moment. Nothing is shared between calls.
 */
public final class ChatRepositoryImpFactory implements bb.e_2 {

    private final bb.e_2 serviceProvider;

    private ChatRepositoryImpFactory(bb.e_2 serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static ChatRepositoryImpFactory create(bb.e_2 serviceProvider) {
        return new ChatRepositoryImpFactory(serviceProvider);
    }

    public static ChatRepositoryImp newInstance(AppComponent service) {
        return new ChatRepositoryImp(service);
    }

    @Override
    public ChatRepositoryImp get() {
        return newInstance((AppComponent) serviceProvider.get());
    }
}
