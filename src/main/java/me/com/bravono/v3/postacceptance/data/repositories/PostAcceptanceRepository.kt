/*
 * Exposes the passenger's post-acceptance ride requests (cancelling, cancel reasons, ride and taxi
 * positions, nearby taxis and restaurants, vouchers, wallet and Belnefen balances) as cold flows.
 * Each method wraps one service call from the injected AppComponent in apiCallService, inherited
 * from BaseRepository, and re-emits everything that flow produces. Nothing runs until a flow is
 * collected, and each new collection repeats the request. Four methods add a catch that reports
 * upstream exceptions to CrashReporter; in the others, exceptions reach the collector.
 */
package me.com.bravono.v3.postacceptance.data.repositories

import app.di.AppComponent
import app.dto.AroundMeDTO
import app.dto.VoucherDTO
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenNumberResponse
import app.belnefen.ValidateNumberRequest
import app.navigation.DarbNavigation
import app.phone.ApiResult
import app.places.RestaurantDTO
import app.velverel.CancelReasonsKeys
import app.velverel.MessageResponse
import app.velverel.VelveRelRequest
import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.infrastructure.network.response.ride.RideShare
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.models.VoucherResponse
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.onboarding.ui.base.BaseRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import ride.model.RideDetails

class PostAcceptanceRepository(dataManager: AppComponent) : BaseRepository(dataManager) {
    /**
     * The request is handed over unchanged; the flow emits only what apiCallService produces for
     * the cancel call.
     */
    fun cancelRide(velveRelRequest: VelveRelRequest): Flow<ApiResult<MessageResponse>> {
        return flow {
            emitAll(apiCallService { dataManager.getPassengerService().cancelRide(velveRelRequest) })
        }
    }

    /**
     * The wallet statement is requested for the current day only, with the flow covering that
     * single call.
     */
    fun fetchBalanceAndCache(): Flow<ApiResult<WalletDetailsV2>> {
        return flow {
            emitAll(apiCallService {
                // A new formatter is built on each call because SimpleDateFormat is not
                // thread-safe. Locale.US keeps the digits ASCII whatever the device locale, and
                // the device's default time zone decides which day "today" is.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val formattedDateString: String = dateFormat.format(Date())
                // The same string is passed as both range bounds, so the statement covers one
                // calendar day.
                dataManager.getPassengerService().getWalletStatementHistoryAsync(
                    formattedDateString,
                    formattedDateString
                )
            })
        }
    }

    fun getCancelReasons(rideID: String): Flow<ApiResult<CancelReasonsKeys>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService().getCancelReasons(rideID)
            })
        }
    }

    /**
     * The catch reports the error and emits nothing more, so collectors see the flow complete
     * normally instead of failing.
     */
    fun getNearbyRestaurant(placeID: String): Flow<ApiResult<RestaurantDTO>> {
        return flow {
            // First argument is left at its default value
            emitAll(apiCallService { dataManager.getTenantService().getNearbyRestaurant(id = placeID) })
        }.catch { error ->
            CrashReporter.reportException(error)
        }
    }

    /**
     * As with the restaurant lookup, an upstream exception is reported and then swallowed.
     */
    fun getRideCustomer(rideID: String): Flow<ApiResult<RideDetails>> {
        return flow {
            emitAll(apiCallService { dataManager.getPassengerService().getRideCustomer(rideID) })
        }.catch { error ->
            CrashReporter.reportException(error)
        }
    }

    fun getRideShare(rideID: String): Flow<ApiResult<RideShare>> {
        return flow {
            emitAll(apiCallService { dataManager.getRideService().getRideShare(rideID) })
        }
    }

    /**
     * Because this flow is cold, a caller must collect it again to poll for a newer taxi position.
     */
    fun getTaxiPosition(rideID: String): Flow<ApiResult<TaxiPosition2>> {
        return flow {
            emitAll(apiCallService { dataManager.getTaxiPositionService().getTaxiPosition(rideID) })
        }.catch { error ->
            CrashReporter.reportException(error)
        }
    }

    /**
     * A pickup at latitude 24.7 and longitude 46.6 is sent as "24.7,46.6". A missing pickup or
     * destination is sent as null. The booking request id and partner id come from the shared
     * DarbNavigation model when the request is built.
     */
    fun getVoucherDetails(voucher: VoucherDTO): Flow<ApiResult<VoucherResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService().getVoucher(
                    voucher.areaCode,
                    voucher.customerId,
                    voucher.voucherCode,
                    voucher.pickup?.let { "${it.latitude},${it.longitude}" },
                    voucher.destination?.let { "${it.latitude},${it.longitude}" },
                    voucher.paymentMethod,
                    voucher.serviceName,
                    voucher.cardType,
                    voucher.cardID,
                    DarbNavigation.navigationModel?.bookingRequestId,
                    DarbNavigation.navigationModel?.partnerId
                )
            })
        }
    }

    /**
     * A missing radius becomes 0f and a missing latitude or longitude becomes 0.0. The destination
     * and flag fields are passed through and may be null.
     */
    fun getTaxiPositionAroundMe(aroundMe: AroundMeDTO): Flow<ApiResult<ServiceFiltersResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getTaxiPositionService().getTaxiPositionsAroundMePostAcceptance(
                    aroundMe.radius ?: 0f,
                    aroundMe.latitude ?: 0.0,
                    aroundMe.longitude ?: 0.0,
                    aroundMe.destinationLat,
                    aroundMe.destinationLng,
                    aroundMe.skipRCRCFlow,
                    aroundMe.rcrcProxyServiceFlow,
                    aroundMe.dynamicEta,
                    DarbNavigation.navigationModel?.bookingRequestId,
                    DarbNavigation.navigationModel?.partnerId
                )
            })
        }.catch { error ->
            CrashReporter.reportException(error)
        }
    }

    fun getBelnefenBalance(belnefenNumber: String): Flow<ApiResult<BelnefenBalanceResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService().getBelnefenBalance(belnefenNumber)
            })
        }
    }

    /**
     * The service result is forced non-null with !!, so a null reply throws inside
     * apiCallService's block. This flow has no catch of its own.
     */
    fun validateBelnefenNumber(validateNumberRequest: ValidateNumberRequest): Flow<ApiResult<BelnefenNumberResponse?>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService().validateBelnefenPhone(validateNumberRequest)!!
            })
        }
    }
}
