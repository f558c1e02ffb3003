package me.com.bravono.di.hilt.modules;

public final class NetworkClientProvider implements bb.e_2 {
  private final bb.e_2 keyProvider;

  private NetworkClientProvider(bb.e_2 keyProvider) {
    this.keyProvider = keyProvider;
  }

  @Override
  public Hc.a_2 get() {
    return provideNetworkClient((Hc.b) keyProvider.get());
  }

  public static NetworkClientProvider create(bb.e_2 keyProvider) {
    return new NetworkClientProvider(keyProvider);
  }

  /**
   * Takes an Hc.b and yields an Hc.a_2 through AppModule.bindDataManager. Before calling this, get
   * casts its dependency to Hc.b.
   */
  public static Hc.a_2 provideNetworkClient(Hc.b network) {
    return (Hc.a_2) bb.d_2.c(AppModule.INSTANCE.bindDataManager(network));
  }
}
