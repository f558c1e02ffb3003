/*
 * Public copy of the same metadata: the view model's fully qualified name as a non-final string,
 * plus a package-visible instance slot.
 */
package me.com.bravono.v2.ui.ride.fragments;

/**
 * Public registry for ServiceSelectionViewModel metadata
 */
public final class ServiceSelectionViewModelRegistry {
    public static String viewModelClassName = "me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModel";
    static ServiceSelectionViewModel viewModel;
}
