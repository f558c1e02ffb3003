/*
 * Creates BelnefenViewModel from nine providers. create stores the providers, and each get() call
 * reads every provider once, casts each value to the matching constructor type, and passes the
 * values through newInstance. newInstance can also be called directly with ready-made
 * dependencies, without any providers.
 */
package me.com.bravono.v3.belnefen.presentation.viewmodel;

import app.number.usecase.ActiveSessionProvider;
import app.number.usecase.CountryProvider;
import app.number.usecase.LinkNumberLookup;
import app.number.usecase.BelnefenNumberLookup;
import app.number.usecase.NumberLookup;
import app.number.usecase.NumberValidator;
import app.number.usecase.OtpValidator;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

/**
 * Builds a BelnefenViewModel from nine providers. A new instance is made on every get() call.
 */
public final class BelnefenViewModelFactory implements dagger.internal.Factory {
   /**
    * Field names do not match the types they carry. Examples: sourceProvider gives an
    * ActiveSessionProvider, storeProvider a LinkNumberLookup, useCaseProvider a NumberLookup,
    * eventProvider a BelnefenNumberLookup and stateProvider a CountryProvider.
    */
   private final Provider translationRepositoryProvider;
   private final Provider sourceProvider;
   private final Provider dispatcherProvider;
   private final Provider storeProvider;
   private final Provider useCaseProvider;
   private final Provider eventProvider;
   private final Provider stateProvider;
   private final Provider sessionProvider;
   private final Provider connectivityProvider;

   /**
    * Private, so create is the only way to build a factory. No argument is checked, so a null
    * provider fails only when get() calls it.
    */
   private BelnefenViewModelFactory(Provider translationRepositoryProvider, Provider sourceProvider, Provider dispatcherProvider, Provider storeProvider, Provider useCaseProvider, Provider eventProvider, Provider stateProvider, Provider sessionProvider, Provider connectivityProvider) {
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
    * All nine parameters are Provider, so a swapped argument compiles. It only fails as a
    * ClassCastException in get().
    */
   public static BelnefenViewModelFactory create(Provider translationRepositoryProvider, Provider sourceProvider, Provider dispatcherProvider, Provider storeProvider, Provider useCaseProvider, Provider eventProvider, Provider stateProvider, Provider sessionProvider, Provider connectivityProvider) {
      // Returns a new factory on each call. Nothing is cached or shared between factories.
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
      // Java evaluates arguments left to right. So if storeProvider throws, useCaseProvider and
      // every provider after it are never called. A cast failure on the third value also leaves
      // the remaining six providers unread.
      return newInstance((TranslationManager)this.translationRepositoryProvider.get(), (ActiveSessionProvider)this.sourceProvider.get(), (NumberValidator)this.dispatcherProvider.get(), (LinkNumberLookup)this.storeProvider.get(), (NumberLookup)this.useCaseProvider.get(), (BelnefenNumberLookup)this.eventProvider.get(), (CountryProvider)this.stateProvider.get(), (OtpValidator)this.sessionProvider.get(), (ConnectivityLiveData)this.connectivityProvider.get());
   }
}
