/*
 * Supplies a TranslationManager via AppModule.provideTranslationRepository: each get() resolves a
 * Context from the stored provider and passes it on. Dagger's not-null check throws
 * NullPointerException if the module returns null, and no result is stored between calls.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.raltatia.repos.TranslationManager;

public final class TranslationRepositoryProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private TranslationRepositoryProvider(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TranslationManager get() {
    return provideTranslationRepository((Context) contextProvider.get());
  }

  public static TranslationRepositoryProvider create(dagger.internal.Provider contextProvider) {
    return new TranslationRepositoryProvider(contextProvider);
  }

  /**
   * Static entry point that takes the Context directly, without a provider.
   */
  public static TranslationManager provideTranslationRepository(Context context) {
    return (TranslationManager) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTranslationRepository(context));
  }
}
