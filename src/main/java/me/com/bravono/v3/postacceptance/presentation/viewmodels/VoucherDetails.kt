/*
 * Fetches voucher details and applies the outcome to the view model's fare estimate and ride
 * state. On a success with a body, the request's voucher code is attached, the mapped voucher is
 * stored and applied to the fare estimate, cancel is disabled, and the ride model goes to the ETA
 * state. Any other outcome passes the ride to onRideUpdated. Both branches clear the navigation
 * model.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import app.dto.VoucherDTO
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.VoucherMapper
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.models.VoucherResponse
import app.navigation.DarbNavigation
import app.phone.ApiResult
import app.velverel.RideData

private suspend fun collectVoucherDetails(vm: PostAcceptanceViewModel, voucherDTO: VoucherDTO, rideModel: RideData) {
    // collectLatest cancels handling of an older result if a newer one arrives.
    vm.repository.getVoucherDetails(voucherDTO).collectLatest { result ->
        when (result) {
            is ApiResult.Success -> {
                DarbNavigation.navigationModel = null
                vm.setCancelEnabled(false)
                val voucherResponse: VoucherResponse? = result.readData()
                if (voucherResponse != null) {
                    voucherResponse.voucherCode = voucherDTO.voucherCode
                    val voucher: Voucher = VoucherMapper.toVoucher(voucherResponse)
                    vm.fareEstimate?.voucher = voucher
                    vm.fareEstimate?.applyVoucher(voucher)
                    vm.driverEtaState.update { rideModel }
                    // Returning here skips onRideUpdated, so a successful voucher updates only
                    // driverEtaState.
                    return@collectLatest
                }
                // No voucher details returned
                vm.onRideUpdated(rideModel)
            }
            is ApiResult.Failure -> {
                val navigation: DarbNavigation = DarbNavigation
                val isRejection: Boolean = navigation.isDarbRejection(
                    result.readErrorCode(),
                    result.readErrorBody()?.codeValue
                )
                if (isRejection) {
                    // Rejection handling runs in its own coroutine, so the voucher fallback below
                    // proceeds without waiting for it.
                    vm.viewModelScope.launch {
                        handleDarbRejection(vm)
                    }
                }
                navigation.navigationModel = null
                val voucherResponse = VoucherResponse()
                // A failure may carry no error code; validity is then only set when one is present.
                result.readErrorCode()?.let { errorCode -> voucherResponse.setValid(errorCode) }
                voucherResponse.voucherCode = voucherDTO.voucherCode
                // Even on failure, the fare estimate gets a voucher carrying the entered code.
                vm.fareEstimate?.voucher = VoucherMapper.toVoucher(voucherResponse)
                vm.onRideUpdated(rideModel)
            }
        }
    }
}
