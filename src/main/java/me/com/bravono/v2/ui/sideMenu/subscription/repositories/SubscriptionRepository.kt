package me.com.bravono.v2.ui.sideMenu.subscription.repositories

import app.di.AppComponent
import app.dto.SubscribePackage
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.onboarding.ui.base.BaseRepository
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import retrofit2.Response

/**
 * Each method wraps one passengerService call in apiCallService and exposes the Retrofit Response
 * itself, so callers check the status and a possibly null body.
 */
class SubscriptionRepository(dataManager: AppComponent) : BaseRepository(dataManager) {

    fun getCreditCardList(areaCode: String): Flow<Response<CreditCardTopUpConfig>> = apiCallService {
        dataManager.passengerService.fetchCardConfigsV2(areaCode)
    }

    fun getPackageList(): Flow<Response<ArrayList<Packages>>> = apiCallService {
        dataManager.passengerService.getSubscriptionPackages()
    }

    fun getUserPackage(): Flow<Response<UserPackageResponse>> = apiCallService {
        dataManager.passengerService.getUserSubscription()
    }

    fun subscribeToPackage(subscribePackage: SubscribePackage): Flow<Response<UserPackageResponse>> =
        apiCallService {
            dataManager.passengerService.subscribeUser(subscribePackage)
        }

    /**
     * Takes the same SubscribePackage as subscribeToPackage but calls subscribeUserPut. Both
     * return UserPackageResponse, so the caller picks which one to use.
     */
    fun updateSubscriptionPackage(subscribePackage: SubscribePackage): Flow<Response<UserPackageResponse>> = apiCallService {
        dataManager.passengerService.subscribeUserPut(subscribePackage)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
