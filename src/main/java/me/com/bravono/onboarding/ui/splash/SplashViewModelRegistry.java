/*
 * Same layout as SplashViewModelHolder: a package-private SplashViewModel field and a mutable
 * class-name string.
 */
package me.com.bravono.onboarding.ui.splash;

public final class SplashViewModelRegistry {
    static SplashViewModel currentViewModel;

    public static String viewModelClassName = "me.com.bravono.onboarding.ui.splash.SplashViewModel";
}
