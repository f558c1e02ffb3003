/*
 * Copies the two formatted address lines of a non-null address into the view model's address line
 * values; a null address leaves both as they were.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import me.com.bravono.v2.common.model.AddressV2

internal class AddressUpdateCollector(
    private val viewModel: LandMarkViewModel
) {
    suspend operator fun invoke(address: AddressV2?) {
        address?.let {
            viewModel.addressLine1.value = it.formattedAddressLine1
            viewModel.addressLine2.value = it.formattedAddressLine2
        }
    }
}
