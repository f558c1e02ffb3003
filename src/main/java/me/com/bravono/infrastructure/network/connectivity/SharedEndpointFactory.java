/*
 * Hands out ConnectivityLiveData through the javax.inject Provider interface. create wraps a
 * Context provider, and each get call pulls a Context from it and builds a new
 * ConnectivityLiveData, so no two calls share an instance.
 */
package me.com.bravono.infrastructure.network.connectivity;

import android.content.Context;

import javax.inject.Provider;

public final class SharedEndpointFactory implements Provider {

    private final Provider<Context> provider;

    private SharedEndpointFactory(Provider<Context> provider) {
        this.provider = provider;
    }

    public static SharedEndpointFactory create(Provider<Context> provider) {
        return new SharedEndpointFactory(provider);
    }

    /**
     * This is the static path for callers that already hold a Context; get delegates here.
     */
    public static ConnectivityLiveData newEndpoint(Context context) {
        return new ConnectivityLiveData(context);
    }

    @Override
    public ConnectivityLiveData get() {
        return newEndpoint(provider.get());
    }
}
