package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.onboarding.utlis.ResourceResolver;

public final class OnboardingUtilsProvider implements bb.e_2 {
  private final bb.e_2 contextProvider;

  private OnboardingUtilsProvider(bb.e_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceResolver get() {
    return provideOnboardingUtils((Context) contextProvider.get());
  }

  public static OnboardingUtilsProvider create(bb.e_2 contextProvider) {
    return new OnboardingUtilsProvider(contextProvider);
  }

  /**
   * The ResourceResolver comes from AppModule.provideOnboardingHelper, using whatever Context
   * contextProvider yields on that get call.
   */
  public static ResourceResolver provideOnboardingUtils(Context context) {
    return (ResourceResolver) bb.d_2.c(AppModule.INSTANCE.provideOnboardingHelper(context));
  }
}
