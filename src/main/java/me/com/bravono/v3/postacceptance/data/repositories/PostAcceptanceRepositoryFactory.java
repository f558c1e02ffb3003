/*
 * Dagger factory for PostAcceptanceRepository: each get takes an AppComponent from
 * dataSourceProvider and builds a new repository from it through newInstance.
 */
package me.com.bravono.v3.postacceptance.data.repositories;

import dagger.internal.Provider;

import app.di.AppComponent;

public final class PostAcceptanceRepositoryFactory implements dagger.internal.Factory {
    private final Provider dataSourceProvider;

    private PostAcceptanceRepositoryFactory(Provider dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static PostAcceptanceRepositoryFactory create(Provider dataSourceProvider) {
        return new PostAcceptanceRepositoryFactory(dataSourceProvider);
    }

    public static PostAcceptanceRepository newInstance(AppComponent dataSource) {
        return new PostAcceptanceRepository(dataSource);
    }

    @Override
    public PostAcceptanceRepository get() {
        // A provider that yields anything other than an AppComponent fails here with
        // ClassCastException.
        return newInstance((AppComponent) this.dataSourceProvider.get());
    }
}
