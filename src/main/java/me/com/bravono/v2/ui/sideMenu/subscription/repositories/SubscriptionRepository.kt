/*
 * Exposes the passenger service's card-configuration and subscription-package calls as flows of
 * ApiResult. The class declares no state of its own, so its methods can be called in any order.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.repositories

import app.di.AppComponent
import app.dto.SubscribePackage
import app.phone.ApiResult
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.onboarding.ui.base.BaseRepository
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse

/**
 * Each method wraps one passengerService call in apiCallService and exposes its ApiResult, so
 * callers check success or failure and a possibly null body.
 */
class SubscriptionRepository(dataManager: AppComponent) : BaseRepository(dataManager) {

    /**
     * The area code goes straight to getCardConfigs. The result type is nullable, so a successful
     * result may still carry no configuration.
     */
    fun getCreditCardList(areaCode: String): Flow<ApiResult<CreditCardTopUpConfig?>> = apiCallService {
        dataManager.getPassengerService().getCardConfigs(areaCode)
    }

    fun getPackageList(): Flow<ApiResult<ArrayList<Packages>>> = apiCallService {
        dataManager.getPassengerService().getSubscriptionPackages()
    }

    /**
     * Takes no argument, so which user's subscription comes back is decided inside the passenger
     * service, not here.
     */
    fun getUserPackage(): Flow<ApiResult<UserPackageResponse>> = apiCallService {
        dataManager.getPassengerService().getUserSubscription()
    }

    /**
     * Same shape as updateSubscriptionPackage, except that it calls subscribeUser instead of
     * subscribeUserPut.
     */
    fun subscribeToPackage(subscribePackage: SubscribePackage): Flow<ApiResult<UserPackageResponse>> =
        apiCallService {
            dataManager.getPassengerService().subscribeUser(subscribePackage)
        }

    fun updateSubscriptionPackage(subscribePackage: SubscribePackage): Flow<ApiResult<UserPackageResponse>> = apiCallService {
        dataManager.getPassengerService().subscribeUserPut(subscribePackage)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
