/*
 * Supplies a DataStoreManager as a Dagger factory: each get() resolves the Context from the stored
 * provider and calls AppModule.provideDataStoreManager with it. This class stores no result, so
 * repeated get() calls reach the module each time.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.onboarding.domain.localstorage.DataStoreManager;

public final class DataStoreManagerProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private DataStoreManagerProvider(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreManager get() {
    return provideDataStoreManager((Context) contextProvider.get());
  }

  public static DataStoreManagerProvider create(dagger.internal.Provider contextProvider) {
    return new DataStoreManagerProvider(contextProvider);
  }

  /**
   * A null return from the module throws NullPointerException here.
   */
  public static DataStoreManager provideDataStoreManager(Context context) {
    return (DataStoreManager) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStoreManager(context));
  }
}
