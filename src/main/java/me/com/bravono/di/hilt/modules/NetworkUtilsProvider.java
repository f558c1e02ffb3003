/*
 * Supplies a SessionValidator by resolving the Context from the stored provider and passing it to
 * AppModule.provideServiceUtils. Dagger's not-null check makes a null result throw
 * NullPointerException instead of reaching the injection site.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.infrastructure.service.utils.SessionValidator;

public final class NetworkUtilsProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private NetworkUtilsProvider(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionValidator get() {
    return provideNetworkUtils((Context) contextProvider.get());
  }

  public static NetworkUtilsProvider create(dagger.internal.Provider contextProvider) {
    return new NetworkUtilsProvider(contextProvider);
  }

  /**
   * Usable without a factory instance, given a Context.
   */
  public static SessionValidator provideNetworkUtils(Context context) {
    return (SessionValidator) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideServiceUtils(context));
  }
}
