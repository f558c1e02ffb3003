package me.com.bravono.v3.landmark.presentation.viewmodel;

/**
 * Holds the fully qualified class name of LandMarkViewModel.
 */
public final class LandMarkViewModelHolderAlt {
    static LandMarkViewModel viewModel;

    /**
     * The compiler does not check this string, so it must follow any rename of LandMarkViewModel.
     */
    public static String viewModelClassName = "me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel";
}
