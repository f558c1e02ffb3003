package me.com.bravono.di.hilt.modules;

public final class NetworkClientProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider keyProvider;

  private NetworkClientProvider(dagger.internal.Provider keyProvider) {
    this.keyProvider = keyProvider;
  }

  @Override
  public app.di.AppComponent get() {
    return provideNetworkClient((app.di.AppComponentImpl) keyProvider.get());
  }

  public static NetworkClientProvider create(dagger.internal.Provider keyProvider) {
    return new NetworkClientProvider(keyProvider);
  }

  /**
   * Takes an app.di.AppComponentImpl and yields an app.di.AppComponent through AppModule.bindDataManager. Before calling this, get
   * casts its dependency to app.di.AppComponentImpl.
   */
  public static app.di.AppComponent provideNetworkClient(app.di.AppComponentImpl network) {
    return (app.di.AppComponent) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.bindDataManager(network));
  }
}
