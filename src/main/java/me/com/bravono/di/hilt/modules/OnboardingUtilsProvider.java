/*
 * Supplies a ResourceResolver via AppModule.provideOnboardingHelper: each get() resolves a Context
 * from the stored provider, passes it on and null-checks the result, throwing NullPointerException
 * if the module returns null.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.onboarding.utlis.ResourceResolver;

public final class OnboardingUtilsProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private OnboardingUtilsProvider(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceResolver get() {
    // Nothing is cached, so each get() resolves the Context again.
    return provideOnboardingUtils((Context) contextProvider.get());
  }

  public static OnboardingUtilsProvider create(dagger.internal.Provider contextProvider) {
    return new OnboardingUtilsProvider(contextProvider);
  }

  public static ResourceResolver provideOnboardingUtils(Context context) {
    return (ResourceResolver) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOnboardingHelper(context));
  }
}
