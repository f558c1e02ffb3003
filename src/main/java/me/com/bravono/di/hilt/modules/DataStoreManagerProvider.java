package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.onboarding.domain.localstorage.DataStoreManager;

public final class DataStoreManagerProvider implements bb.e_2 {
  private final bb.e_2 contextProvider;

  private DataStoreManagerProvider(bb.e_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreManager get() {
    // The Context is looked up on every call and this class keeps no DataStoreManager, so any
    // reuse rests with AppModule.provideDataStoreManager.
    return provideDataStoreManager((Context) contextProvider.get());
  }

  public static DataStoreManagerProvider create(bb.e_2 contextProvider) {
    return new DataStoreManagerProvider(contextProvider);
  }

  public static DataStoreManager provideDataStoreManager(Context context) {
    return (DataStoreManager) bb.d_2.c(AppModule.INSTANCE.provideDataStoreManager(context));
  }
}
