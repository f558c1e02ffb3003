package me.com.bravono.v3.belnefen.data.repository;

import app.di.AppComponent;

import dagger.internal.Provider;

public final class BelnefenRepositoryFactory implements dagger.internal.Factory {
   private final Provider serviceProvider;

   private BelnefenRepositoryFactory(Provider serviceProvider) {
      this.serviceProvider = serviceProvider;
   }

   public static BelnefenRepositoryFactory create(Provider serviceProvider) {
      return new BelnefenRepositoryFactory(serviceProvider);
   }

   public static BelnefenRepositoryImpl newInstance(AppComponent appComponent) {
      return new BelnefenRepositoryImpl(appComponent);
   }

   @Override
   public BelnefenRepositoryImpl get() {
      // Builds a new BelnefenRepositoryImpl on every call. The cast fails at runtime if the
      // provider does not supply an AppComponent.
      return newInstance((AppComponent)this.serviceProvider.get());
   }
}
