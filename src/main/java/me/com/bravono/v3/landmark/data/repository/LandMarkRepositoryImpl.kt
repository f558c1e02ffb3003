/*
 * Exposes taxi position, fare, scheduled ride, station, favorite, area and landmark lookups as
 * cold Kotlin flows. Each flow passes one remote service call to apiCallService and re-emits
 * everything that helper produces. Nothing is requested until a collector subscribes, and
 * apiCallService is invoked again on every collection. The taxi position and fare calls read the
 * booking request and partner ids from DarbNavigation's navigation model when the flow is
 * collected, not when it is built. Only the taxi position flow is moved to Dispatchers.IO; the
 * others run on the collector's dispatcher.
 */
package me.com.bravono.v3.landmark.data.repository

import app.di.AppComponent
import app.dto.AroundMeDTO
import app.dto.FareRateDTO
import app.filter.LandmarkFilter
import app.navigation.DarbNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import me.com.bravono.onboarding.ui.base.BaseRepository
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.RidePreferences

class LandMarkRepositoryImpl(dataManager: AppComponent) : BaseRepository(dataManager),
    LandmarkRepository {

    /**
     * Returns the same component the constructor handed to BaseRepository, so every service below
     * comes from that one instance.
     */
    override fun getApi(): AppComponent {
        return dataManager
    }

    /**
     * Missing radius, latitude or longitude fall back to zero, so a DTO with a null latitude asks
     * for positions around latitude 0.0. The destination, flag and ETA fields are passed through
     * unchanged, nulls included. flowOn(Dispatchers.IO) moves this upstream work, including
     * apiCallService, onto the IO pool.
     */
    override fun getTaxiPositionAroundMe(aroundMe: AroundMeDTO) =
        flow {
            emitAll(
                apiCallService {
                    // If DarbNavigation has no navigation model, both the booking request id and
                    // the partner id are sent as null.
                    dataManager.getTaxiPositionService()
                        .getTaxiPositionsAroundMePostAcceptance(
                            aroundMe.radius ?: 0.0f,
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
                }
            )
        }.flowOn(Dispatchers.IO)

    /**
     * Named arguments bind fulfillmentType and the two navigation ids by name rather than by
     * position. Without flowOn, this flow runs on the collector's context.
     */
    override fun getFareEstimates(fareRateDTO: FareRateDTO) =
        flow {
            emitAll(
                apiCallService {
                    // The sixth argument is left at its default value
                    (dataManager.getPricingService()
                        .getFareEstimates(
                            fareRateDTO.areaCode,
                            fareRateDTO.pickupLat,
                            fareRateDTO.pickupLng,
                            fareRateDTO.destinationLat,
                            fareRateDTO.destinationLng,
                            fulfillmentType = fareRateDTO.fulfillmentType,
                            bookingRequestId = DarbNavigation.navigationModel?.bookingRequestId,
                            partnerId = DarbNavigation.navigationModel?.partnerId
                        ))
                }
            )
        }

    override fun getScheduleRideDetail(id: String) =
        flow {
            emitAll(
                apiCallService {
                    // The id is passed to the ride service unchanged and is not validated here.
                    dataManager.getRideService().getScheduledRide(id)
                }
            )
        }

    override fun getRCRCValidateOuterDistance(
        areaCode: String,
        pickupLat: Double,
        pickupLng: Double,
        destLat: Double,
        destLng: Double
    ) =
        flow {
            emitAll(
                apiCallService {
                    // The five values are forwarded in the same order they were received.
                    dataManager.getPassengerService().validateOuterDistance(
                        areaCode, pickupLat, pickupLng, destLat, destLng
                    )
                }
            )
        }

    override fun getRCRCStations(
        country: String,
        areaCode: String,
        lat: Double,
        lng: Double
    ) =
        flow {
            emitAll(
                apiCallService {
                    dataManager.getPassengerService().getStations(
                        country, areaCode, lat, lng
                    )
                }
            )
        }

    override fun saveFavorite(
        address: AddressV2
    ) =
        flow {
            emitAll(
                apiCallService {
                    // Coordinates are sent as strings produced by toString, so a latitude of 24.5
                    // is sent as "24.5". The geohash is computed from the address itself.
                    dataManager.getPassengerService().addFavorite(
                        address.latitude.toString(),
                        address.longitude.toString(),
                        address.getGeohash(), address.name, address.street, address.number, address.reference,
                        address.neighborhood, address.city, address.state, address.country, address.type
                    )
                }
            )
        }

    override fun getAreaByGeoHash(areaCode: String) =
        flow {
            emitAll(
                apiCallService {
                    // RidePreferences.isRcrc() is read on each collection, so a preference change
                    // between two collections changes the request.
                    dataManager.getPassengerService()
                        .getAreaByGeoHash(areaCode, RidePreferences.isRcrc())
                }
            )
        }

    override fun getLandMarks(
        country: String, area: String,
        landmarkPickupDestLatLng: LandmarkFilter?
    ) =
        flow {
            emitAll(
                apiCallService {
                    // When the filter is null, all six coordinate arguments are sent as null and
                    // only country and area narrow the request.
                    dataManager.getPassengerService().getLandMarks(
                        country, area,
                        landmarkPickupDestLatLng?.pickupLat, landmarkPickupDestLatLng?.pickupLng,
                        landmarkPickupDestLatLng?.destinationLat, landmarkPickupDestLatLng?.destinationLng,
                        landmarkPickupDestLatLng?.dropOffLat, landmarkPickupDestLatLng?.dropOffLng
                    )
                }
            )
        }

    override fun deleteFavorites(id: Long) =
        flow {
            emitAll(
                apiCallService {
                    // The id is passed through unchanged.
                    dataManager.getPassengerService().deleteFavoriteAsync(id)
                }
            )
        }
}
