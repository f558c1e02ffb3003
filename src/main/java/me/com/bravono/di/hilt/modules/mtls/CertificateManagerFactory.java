package me.com.bravono.di.hilt.modules.mtls;

import android.content.Context;

import bb.e_2;

import api.CertificateConfig;
import app.di.AppComponent;

public final class CertificateManagerFactory
implements e_2 {

  private final e_2 configProvider;

  private final e_2 contextProvider;

  private final e_2 storeProvider;

  private CertificateManagerFactory(e_2 configProvider, e_2 contextProvider,
      e_2 storeProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public CertificateManagerImpl get() {
    // Each call builds a new CertificateManagerImpl; the providers are read in constructor order:
    // config, context, store.
    return newInstance((CertificateConfig)configProvider.get(), (Context)contextProvider.get(), (AppComponent)storeProvider.get());
  }

  /**
   * Argument order must match the constructor; swapping two providers still compiles but fails at
   * the casts in get().
   */
  public static CertificateManagerFactory create(e_2 configProvider,
      e_2 contextProvider, e_2 storeProvider) {
    return new CertificateManagerFactory(configProvider, contextProvider, storeProvider);
  }

  public static CertificateManagerImpl newInstance(CertificateConfig config, Context context,
      AppComponent tokenStore) {
    return new CertificateManagerImpl(config, context, tokenStore);
  }
}
