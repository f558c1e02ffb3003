package me.com.bravono.v3.postacceptance.data.repositories;

import bb.e_2;

import app.di.AppComponent;

public final class PostAcceptanceRepositoryFactory implements e_2 {
    private final e_2 dataSourceProvider;

    private PostAcceptanceRepositoryFactory(e_2 dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static PostAcceptanceRepositoryFactory create(e_2 dataSourceProvider) {
        return new PostAcceptanceRepositoryFactory(dataSourceProvider);
    }

    public static PostAcceptanceRepository newInstance(AppComponent dataSource) {
        return new PostAcceptanceRepository(dataSource);
    }

    @Override
    public PostAcceptanceRepository get() {
        // dataSourceProvider must supply an AppComponent, or the cast throws ClassCastException.
        // Each get creates a new repository.
        return newInstance((AppComponent) this.dataSourceProvider.get());
    }
}
