package me.com.bravono.v3.belnefen.presentation.viewmodel;

import app.number.usecase.ActiveSessionProvider;
import app.number.usecase.CountryProvider;
import app.number.usecase.LinkNumberLookup;
import app.number.usecase.BelnefenNumberLookup;
import app.number.usecase.NumberLookup;
import app.number.usecase.NumberValidator;
import app.number.usecase.OtpValidator;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

/**
 * Builds a BelnefenViewModel from nine providers. A new instance is made on every get() call.
 */
public final class BelnefenViewModelFactory implements e_2 {
   private final e_2 translationRepositoryProvider;
   private final e_2 sourceProvider;
   private final e_2 dispatcherProvider;
   private final e_2 storeProvider;
   private final e_2 useCaseProvider;
   private final e_2 eventProvider;
   private final e_2 stateProvider;
   private final e_2 sessionProvider;
   private final e_2 connectivityProvider;

   private BelnefenViewModelFactory(e_2 translationRepositoryProvider, e_2 sourceProvider, e_2 dispatcherProvider, e_2 storeProvider, e_2 useCaseProvider, e_2 eventProvider, e_2 stateProvider, e_2 sessionProvider, e_2 connectivityProvider) {
      this.translationRepositoryProvider = translationRepositoryProvider;
      this.sourceProvider = sourceProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.storeProvider = storeProvider;
      this.useCaseProvider = useCaseProvider;
      this.eventProvider = eventProvider;
      this.stateProvider = stateProvider;
      this.sessionProvider = sessionProvider;
      this.connectivityProvider = connectivityProvider;
   }

   /**
    * All nine parameters are e_2, so a swapped argument compiles. It only fails as a
    * ClassCastException in get().
    */
   public static BelnefenViewModelFactory create(e_2 translationRepositoryProvider, e_2 sourceProvider, e_2 dispatcherProvider, e_2 storeProvider, e_2 useCaseProvider, e_2 eventProvider, e_2 stateProvider, e_2 sessionProvider, e_2 connectivityProvider) {
      return new BelnefenViewModelFactory(translationRepositoryProvider, sourceProvider, dispatcherProvider, storeProvider, useCaseProvider, eventProvider, stateProvider, sessionProvider, connectivityProvider);
   }

   /**
    * Parameters are matched to the BelnefenViewModel constructor by position and type, not by name.
    * For example, dispatcher carries the NumberValidator and session carries the OtpValidator.
    */
   public static BelnefenViewModel newInstance(TranslationManager translationRepository, ActiveSessionProvider source, NumberValidator dispatcher, LinkNumberLookup store, NumberLookup useCase, BelnefenNumberLookup event, CountryProvider state, OtpValidator session, ConnectivityLiveData connectivity) {
      return new BelnefenViewModel(translationRepository, source, dispatcher, store, useCase, event, state, session, connectivity);
   }

   @Override
   public BelnefenViewModel get() {
      // Providers are called left to right in field order. Each result is cast to the type of its
      // slot.
      return newInstance((TranslationManager)this.translationRepositoryProvider.get(), (ActiveSessionProvider)this.sourceProvider.get(), (NumberValidator)this.dispatcherProvider.get(), (LinkNumberLookup)this.storeProvider.get(), (NumberLookup)this.useCaseProvider.get(), (BelnefenNumberLookup)this.eventProvider.get(), (CountryProvider)this.stateProvider.get(), (OtpValidator)this.sessionProvider.get(), (ConnectivityLiveData)this.connectivityProvider.get());
   }
}
