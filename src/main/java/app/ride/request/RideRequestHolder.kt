/*
 * Keeps one process-wide ride-hailing request and turns it into the RideRequest2 that a booking
 * sends. initialize has to run first: it loads the held request once, resets its ready and
 * validated flags on every call, and returns that same instance for callers to fill.
 * buildRideRequest then reads the shared instance and passes RideRequest2.Builder the surge
 * multiplier, payment, pickup and optional destination addresses, the service with its fare
 * estimate, landmarks, scheduling data and address sources. getRideRequest returns the held
 * instance, or a new one from create while none is loaded.
 */
package app.ride.request

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.velverel.RideHailingRequest
import app.startup.ConfigHolder
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.HyperCard
import me.com.bravono.models.PaymentMethod
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.domain.ride.model.RidePayment
import me.com.bravono.domain.ride.model.RideRequest2
import me.com.bravono.domain.ride.model.Service
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment
import me.com.bravono.v3.landmark.data.model.LandmarkParam

object RideRequestHolder {
    /**
     * Only initialize assigns this, so calling buildRideRequest before initialize throws
     * UninitializedPropertyAccessException. Every caller shares this one object.
     */
    private lateinit var sRideRequest: RideHailingRequest

    @JvmStatic
    fun buildRideRequest(): RideRequest2 {
        val request = sRideRequest
        // The fare estimate's multiplier takes priority over surgePriceMultiplier. If both are
        // null, or serviceFilter is null, the result is 1.0. For example, a null multiplier with
        // surgePriceMultiplier 1.5 gives 1.5.
        val surgeMultiplier = request.serviceFilter?.let {
            val surge = it.fareEstimate?.multiplier?.toDouble()
                ?: it.surgePriceMultiplier?.toDouble()
            surge ?: 1.0
        } ?: 1.0

        val ridePayment = PaymentMethod(request.getPaymentMethodType(), "")

                val payment = RidePayment(ridePayment)

        // Card details are attached only for a card payment whose cached payment service equals
        // HYPERPAY's lowercase name. In every other case hyperCard stays unset.
        if (
            request.isCardPayment()
            && ConfigHolder.getCachedPaymentService() == AppConstants.PaymentService.HYPERPAY.nameLowerCase()
        ) {
                payment.hyperCard = HyperCard(registrationId = request.hyperPayCardRecord.registrationID)
        }

        return with(RideRequest2.Builder()) {
                        // The voucher is placed on the payment object before setPayment below, so
                        // the payment the builder receives already carries it.
                        request.voucher?.run { payment.setVoucher(this) }

                                    setUseWallet(request.useWallet)

            setPayment(payment)

                                    // This flag is read from remote config on every build, so a
                                    // changed config value takes effect on the next request.
                                    setPassengerHasWebSocket(RemoteConfigProvider.getBooleanConfig("is_socket_chat_enabled"))

                                    setPickup(
                Address.AddressBuilder()
                    .withName(request.pickupAddress?.name)
                    .withNumber(request.pickupAddress?.number)
                    .withStreet(request.pickupAddress?.street)
                    .withCity(request.pickupAddress?.city)
                    .withState(request.pickupAddress?.state)
                    .withType(request.pickupAddress?.type)
                    .withCountry(request.pickupAddress?.country)
                    .withLineOne(request.pickupAddress?.formattedAddressLine1)
                    .withLineTwo(request.pickupAddress?.formattedAddressLine2)
                    .withNeighborhood(request.pickupAddress?.neighborhood)
                    .withProvider(request.pickupAddress?.provider)
                    .withDistance(request.pickupAddress?.distance)
                    .withPosition(Position(request.pickupAddress?.latitude, request.pickupAddress?.longitude))
                    .build()
            )

                        val service = Service.Builder(request.serviceFilter?.param)
            // The same surge multiplier goes into the service's tip and, further down, into
            // setSurgeMultiplier.
            service.withTip(surgeMultiplier)

                        // The estimate is copied only when fareValue is above zero. A missing
                        // estimate counts as 0, so it is skipped.
                        if ((request.serviceFilter?.fareEstimate?.fareValue ?: 0f) > 0) {
                request.serviceFilter?.fareEstimate?.let {
                    service.setFareEstimate(
                        me.com.bravono.domain.ride.model.FareEstimate(
                            it.fareValue, it.minFare,
                            it.maxFare, it.duration,
                            it.distance
                        )
                    )
                }
            }

                        // The promotion id passed here can still be null when the voucher has no
                        // promotion.
                        if(request.voucher != null){
                service.setPromotion(request.voucher?.promotion?.promotionId)
            }

                        // Without a serviceFilter the service counts as not scheduled.
                        service.setScheduling(request.serviceFilter?.let { RideBookingFragment.isScheduledService(it) } ?: false)
            service.setFareId(request.fareId)
            service.setWaitTime(request.waitTime)
            setService(service.build())

                        // The destination is set only when dropOffAddress is present. Inside this
                        // branch, its distance must be non-null, because the !! operator throws
                        // otherwise.
                        if (request.dropOffAddress != null)
                setDestination(
                    Address.AddressBuilder()
                        .withName(request.dropOffAddress?.name)
                        .withCountry(request.dropOffAddress?.country)
                        .withType(request.dropOffAddress?.type)
                        .withNumber(request.dropOffAddress?.number)
                        .withStreet(request.dropOffAddress?.street)
                        .withLineOne(request.dropOffAddress?.formattedAddressLine1)
                        .withLineTwo(request.dropOffAddress?.formattedAddressLine2)
                        .withState(request.dropOffAddress?.state)
                        .withNeighborhood(request.dropOffAddress?.neighborhood)
                        .withProvider(request.dropOffAddress?.provider)
                        .withDistance(request.dropOffAddress?.distance!!)
                        .withPosition(Position(request.dropOffAddress!!.latitude, request.dropOffAddress!!.longitude))
                        .withCity(request.dropOffAddress?.city)
                        .build()
                )

                        setSurgeMultiplier(surgeMultiplier)


                        // The list holds the pickup landmark first, then the drop-off one, and
                        // skips either if it is null. For example, a drop-off landmark alone gives
                        // a list of one element.
                        val facilityParamOnPickup = request.pickupAddress?.landmarkParam
            val facilityParamOnDropOff = request.dropOffAddress?.landmarkParam
            // An empty landmark list is sent as the shared empty list
            setLandmarks(
                ArrayList<LandmarkParam>().apply {
                    if (facilityParamOnPickup != null)
                        add(facilityParamOnPickup)
                    if (facilityParamOnDropOff != null)
                        add(facilityParamOnDropOff)
                }.takeIf { it.isNotEmpty() } ?: emptyList()
            )

                        setPickupLandmarkId(request.pickupLandmarkId)
            setDropoffLandmarkId(request.dropoffLandmarkId)

            // Any quote marks the ride as sybelia.
            request.quote?.run {
                // A quote being present is enough to set this flag; the place id comes from
                // fetchPlaceId on that same quote.
                setIsSybelia(true)
                setSybeliaPlaceId(request.quote?.fetchPlaceId())
            }

                        // fareId goes to the request here as well as to the service above.
                        setFareId(request.fareId)

                                    request.pickupTime?.let {
                // A pickup time is sent only when it is non-empty and the service is scheduled, so
                // immediate rides never carry one.
                if (!request.pickupTime.isNullOrEmpty() && request.serviceFilter?.let { filter -> RideBookingFragment.isScheduledService(filter) } == true) {
                    setPickupTime(it)
                }
            }

                                    // Each of these is null when its source or feature is absent.
                                    setPickupAddressSource(request.pickupAddressSource?.value)
            setDestinationAddressSource(request.destinationAddressSource?.value)
            setRideFeature(request.rideFeature?.value)

            build()
        }
    }

    @JvmStatic
    fun initialize(context: Context): RideHailingRequest {
        // The load runs only on the first call. Later calls reuse the same object.
        if (!::sRideRequest.isInitialized) {
            sRideRequest = RideHailingRequest.load(false)
        }

        // These flags are cleared on every call, so a reused request has to pass readiness and
        // validation again.
        sRideRequest.ready = false
        sRideRequest.validated = false

        return sRideRequest
    }

    @VisibleForTesting
    @JvmStatic
    fun getRideRequest(): RideHailingRequest {
        if (!::sRideRequest.isInitialized) {
            // The created request is not stored in sRideRequest, so a later initialize still loads
            // its own instance.
            return RideHailingRequest.create()
        }
        return sRideRequest
    }
}
