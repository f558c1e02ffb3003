/*
 * Builds the CertificateManager from three inputs: a settings object cast to
 * api.CertificateConfig, an app.di.AppComponent from keyProvider, and a Context. Each get()
 * resolves the three providers left to right and passes them to
 * AppModule.provideCertificateManager, whose result must not be null.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.mtls.CertificateManager;

public final class MtlsClientProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider settingsProvider;

  private final dagger.internal.Provider keyProvider;

  private final dagger.internal.Provider contextProvider;

  private MtlsClientProvider(dagger.internal.Provider settingsProvider,
      dagger.internal.Provider keyProvider, dagger.internal.Provider contextProvider) {
    this.settingsProvider = settingsProvider;
    this.keyProvider = keyProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CertificateManager get() {
    // Each value is cast as it arrives, so a wrong type from settingsProvider throws
    // ClassCastException before keyProvider or contextProvider is asked.
    return provideMtlsClient((api.CertificateConfig) settingsProvider.get(), (app.di.AppComponent) keyProvider.get(), (Context) contextProvider.get());
  }

  public static MtlsClientProvider create(dagger.internal.Provider settingsProvider,
      dagger.internal.Provider keyProvider, dagger.internal.Provider contextProvider) {
    return new MtlsClientProvider(settingsProvider, keyProvider, contextProvider);
  }

  public static CertificateManager provideMtlsClient(api.CertificateConfig settings,
      app.di.AppComponent networkClient, Context context) {
    return (CertificateManager) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCertificateManager(settings, networkClient, context));
  }
}
