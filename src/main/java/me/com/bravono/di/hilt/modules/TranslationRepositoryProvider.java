package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.raltatia.repos.TranslationManager;

public final class TranslationRepositoryProvider implements bb.e_2 {
  private final bb.e_2 contextProvider;

  private TranslationRepositoryProvider(bb.e_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TranslationManager get() {
    return provideTranslationRepository((Context) contextProvider.get());
  }

  public static TranslationRepositoryProvider create(bb.e_2 contextProvider) {
    return new TranslationRepositoryProvider(contextProvider);
  }

  public static TranslationManager provideTranslationRepository(Context context) {
    // The TranslationManager comes from AppModule.provideTranslationRepository. The cast throws
    // ClassCastException if that method returns another type.
    return (TranslationManager) bb.d_2.c(AppModule.INSTANCE.provideTranslationRepository(context));
  }
}
