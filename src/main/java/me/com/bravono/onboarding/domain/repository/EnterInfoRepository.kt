/*
 * Sends edited customer properties to the passenger service and returns the outcome as a Flow of
 * ApiResult holding a possibly null Customer.
 */
package me.com.bravono.onboarding.domain.repository

import app.dto.CustomerProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.models.Customer
import me.com.bravono.onboarding.ui.base.BaseRepository
import app.phone.ApiResult
import app.di.AppComponent

class EnterInfoRepository (dataManager: AppComponent) :
    BaseRepository(dataManager) {

    fun updateCustomerAccount(
        customer: CustomerProperties,
    ): Flow<ApiResult<Customer?>> = flow {

        // apiCallService is reached only when a collector subscribes, and its emissions are
        // forwarded as they are.
        emitAll(apiCallService { dataManager.getPassengerService().updateCustomerModel(customer) })
    }

}
