/*
 * Contract that SplashActivityBase casts generatedComponent() to, so that it can inject a
 * SplashActivity.
 */
package me.com.bravono.onboarding.ui.splash;

public interface SplashActivityInjector {
  void injectActivity(SplashActivity activity);
}
