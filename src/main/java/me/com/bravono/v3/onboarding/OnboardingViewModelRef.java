package me.com.bravono.v3.onboarding;

public final class OnboardingViewModelRef {
    static OnboardingViewModel viewModel = null;
    // Fully qualified name of the view model class.
    public static String className = "me.com.bravono.v3.onboarding.OnboardingViewModel";
}
