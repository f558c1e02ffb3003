package me.com.bravono.v3.postacceptance.presentation.viewmodels;

public final class PostAcceptanceViewModelHolder {
    /**
     * Starts null and is package-private, so only this package can assign it.
     */
    static PostAcceptanceViewModel viewModel = null;
    // Fully qualified name of the view model class.
    public static String className = "me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel";
}
