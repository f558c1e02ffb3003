/*
 * Builds a CertificateManagerImpl from a CertificateConfig, an Android Context and an
 * AppComponent, each taken from its own provider. create stores the three providers, and get
 * resolves all of them on every call before passing them to newInstance.
 */
package me.com.bravono.di.hilt.modules.mtls;

import android.content.Context;

import dagger.internal.Provider;

import api.CertificateConfig;
import app.di.AppComponent;

public final class CertificateManagerFactory
implements dagger.internal.Factory {

  private final Provider configProvider;

  private final Provider contextProvider;

  private final Provider storeProvider;

  private CertificateManagerFactory(Provider configProvider, Provider contextProvider,
      Provider storeProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * The providers are resolved in config, context, store order and cast to those types. Because
   * create takes three untyped Providers, passing them in another order still compiles and only
   * fails here with ClassCastException.
   */
  @Override
  public CertificateManagerImpl get() {
    return newInstance((CertificateConfig)configProvider.get(), (Context)contextProvider.get(), (AppComponent)storeProvider.get());
  }

  public static CertificateManagerFactory create(Provider configProvider,
      Provider contextProvider, Provider storeProvider) {
    return new CertificateManagerFactory(configProvider, contextProvider, storeProvider);
  }

  public static CertificateManagerImpl newInstance(CertificateConfig config, Context context,
      AppComponent tokenStore) {
    return new CertificateManagerImpl(config, context, tokenStore);
  }
}
