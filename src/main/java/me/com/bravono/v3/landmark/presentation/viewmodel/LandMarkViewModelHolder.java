package me.com.bravono.v3.landmark.presentation.viewmodel;

/**
 * Holds the fully qualified class name of LandMarkViewModel.
 */
public final class LandMarkViewModelHolder {
    /**
     * Package-private and never assigned in this class, so it stays null unless package code sets
     * it.
     */
    static LandMarkViewModel viewModel;

    /**
     * The compiler does not check this string. It must be kept equal to LandMarkViewModel's real
     * name if that class moves.
     */
    public static String viewModelClassName = "me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel";
}
