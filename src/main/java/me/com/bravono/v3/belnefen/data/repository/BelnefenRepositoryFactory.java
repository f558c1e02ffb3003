package me.com.bravono.v3.belnefen.data.repository;

import app.di.AppComponent;

import bb.e_2;

public final class BelnefenRepositoryFactory implements e_2 {
   private final e_2 serviceProvider;

   private BelnefenRepositoryFactory(e_2 serviceProvider) {
      this.serviceProvider = serviceProvider;
   }

   public static BelnefenRepositoryFactory create(e_2 serviceProvider) {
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
