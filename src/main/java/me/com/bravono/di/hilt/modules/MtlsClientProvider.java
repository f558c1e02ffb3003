package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.mtls.CertificateManager;

public final class MtlsClientProvider implements bb.e_2 {
  private final bb.e_2 settingsProvider;

  private final bb.e_2 keyProvider;

  private final bb.e_2 contextProvider;

  private MtlsClientProvider(bb.e_2 settingsProvider,
      bb.e_2 keyProvider, bb.e_2 contextProvider) {
    this.settingsProvider = settingsProvider;
    this.keyProvider = keyProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CertificateManager get() {
    // Java evaluates arguments left to right, so settings, then key, then context are resolved on
    // every call. A provider of the wrong type fails here with ClassCastException.
    return provideMtlsClient((Gc.d_2) settingsProvider.get(), (Hc.a_2) keyProvider.get(), (Context) contextProvider.get());
  }

  public static MtlsClientProvider create(bb.e_2 settingsProvider,
      bb.e_2 keyProvider, bb.e_2 contextProvider) {
    return new MtlsClientProvider(settingsProvider, keyProvider, contextProvider);
  }

  public static CertificateManager provideMtlsClient(Gc.d_2 settings,
      Hc.a_2 networkClient, Context context) {
    return (CertificateManager) bb.d_2.c(AppModule.INSTANCE.provideCertificateManager(settings, networkClient, context));
  }
}
