/*
 * Stores ServiceSelectionViewModel's fully qualified class name and a package-visible static slot
 * for one instance.
 */
package me.com.bravono.v2.ui.ride.fragments;

/**
 * Holder class for ServiceSelectionViewModel metadata
 */
public final class ServiceSelectionViewModelHolder {
    public static String viewModelClassName = "me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModel";
    static ServiceSelectionViewModel viewModel;
}
