package me.com.bravono.v3.belnefen.presentation.viewmodel;

/**
 * Holds the fully qualified class name of BelnefenViewModel.
 */
public final class BelnefenViewModelHolderAlt {
    /**
     * Package-private and never assigned in this class, so it stays null unless package code sets
     * it.
     */
    static BelnefenViewModel viewModel;

    /**
     * The compiler does not check this string, so it must follow any rename of BelnefenViewModel.
     */
    public static String viewModelClassName = "me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel";
}
