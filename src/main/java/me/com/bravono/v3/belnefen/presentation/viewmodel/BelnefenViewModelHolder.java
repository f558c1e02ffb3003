package me.com.bravono.v3.belnefen.presentation.viewmodel;

/**
 * Holds the fully qualified class name of BelnefenViewModel.
 */
public final class BelnefenViewModelHolder {
    /**
     * Package-private and never assigned in this class, so it stays null unless package code sets
     * it.
     */
    static BelnefenViewModel viewModel;

    /**
     * The compiler does not check this string. It must track any move or rename of
     * BelnefenViewModel.
     */
    public static String viewModelClassName = "me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel";
}
