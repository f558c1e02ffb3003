package me.com.bravono.walletrevamp.domain

import app.di.AppComponent
import app.belnefen.CountryConfigResponse
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenNumberResponse
import app.belnefen.BelnefenTransactionResponse
import app.belnefen.ValidateNumberRequest
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.onboarding.ui.base.BaseRepository
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.HashMap

/**
 * Every method wraps one passenger-service call in apiCallService and returns its Flow of ApiResult, so callers
 * get the status and the parsed error body as well as the body.
 */
class MyWalletRepository(
    dataManager: AppComponent
) : BaseRepository(dataManager) {

    /**
     * pageNumber is passed to the service unchanged; no range check happens here.
     */
    fun getCustomerWalletHistory(pageNumber: Int): Flow<ApiResult<WalletDetailsV2>> {
        return apiCallService {
            dataManager.getPassengerService().getWalletStatementHistoryPage(pageNumber)
        }
    }
    /**
     * bodyParam is forwarded as-is, so the caller must supply the keys setWalletUsage expects.
     */
    fun updateIsCustomerWalletEnableOption(bodyParam: HashMap<String, String>): Flow<ApiResult<ResponseBody>> {
        return apiCallService {
            dataManager.getPassengerService().setWalletUsage(bodyParam)
        }
    }

    fun getBelnefenTransaction(): Flow<ApiResult<BelnefenTransactionResponse>> {
        return apiCallService { dataManager.getPassengerService().getBelnefenTransactions() }
    }

    fun getCountryConfig(countryCode:String): Flow<ApiResult<CountryConfigResponse>> {
        return apiCallService { dataManager.getPassengerService().getCountryConfig(countryCode) }
    }

    /**
     * belnefenNumber is sent without checking it first; validation is the separate
     * validateBelnefenNumber call.
     */
    fun getBelnefenBalance(belnefenNumber:String): Flow<ApiResult<BelnefenBalanceResponse>>{
        return apiCallService { dataManager.getPassengerService().getBelnefenBalance(belnefenNumber) }
    }

    fun validateBelnefenNumber(validateNumberRequest: ValidateNumberRequest): Flow<ApiResult<BelnefenNumberResponse>>{
        return apiCallService { dataManager.getPassengerService().validateBelnefenPhone(validateNumberRequest) as Response<BelnefenNumberResponse> }
    }
}
