/*
 * Static slot for one SplashViewModel, plus a public, reassignable string with its fully qualified
 * class name.
 */
package me.com.bravono.onboarding.ui.splash;

public final class SplashViewModelHolder {
    static SplashViewModel currentViewModel;
    public static String viewModelClassName = "me.com.bravono.onboarding.ui.splash.SplashViewModel";
}
