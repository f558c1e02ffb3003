package app.area.convert

import com.google.android.gms.maps.model.LatLng
import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.infrastructure.network.response.ride.ConfirmationTopTextTemplate
import me.com.bravono.models.Address
import me.com.bravono.models.AroundCar
import me.com.bravono.models.FilterValue
import me.com.bravono.models.PaymentMethod
import me.com.bravono.models.ServiceFilter
import me.com.bravono.models.TaxiPositionAround

/**
 * Maps the taxi-position response to the TaxiPositionAround model. Lists missing from the
 * response stay null.
 */
class TaxiPositionConverter {

    fun converter(response: ServiceFiltersResponse?): TaxiPositionAround {
        val taxiPositionAround = TaxiPositionAround()
        if (response == null) {
            return taxiPositionAround
        }
        taxiPositionAround.serviceFilters = response.serviceFilters?.map { toServiceFilter(it) }
        taxiPositionAround.aroundCars = response.carsAround?.flatMap { toAroundCars(it) }
        taxiPositionAround.extraTags = response.abTests
        // The default filter is the one whose param matches service_filter_default, if any.
        taxiPositionAround.selectedServiceFilter =
            taxiPositionAround.serviceFilters?.firstOrNull { it.param == response.serviceFilterDefault }
        taxiPositionAround.confirmationTopTextTemplate = response.confirmationTopText?.let {
            ConfirmationTopTextTemplate(it.en, it.ar)
        }
        return taxiPositionAround
    }

    fun convert(response: ServiceFiltersResponse?): TaxiPositionAround = converter(response)

    /**
     * One AroundCar per service the car offers, at its last reported position. A car with no
     * position or no service is left out.
     */
    private fun toAroundCars(car: ServiceFiltersResponse.CarAround): List<AroundCar> {
        val position = car.positions?.lastOrNull() ?: return emptyList()
        val location = position.location ?: return emptyList()
        return car.serviceFilters.orEmpty().map { service ->
            AroundCar().apply {
                id = car.driverId
                category = service
                this.position = LatLng(location.lat, location.lng)
                bearing = position.bearing.toFloat()
                speed = position.speed
            }
        }
    }

    private fun toServiceFilter(filter: ServiceFiltersResponse.ServiceFilter): ServiceFilter =
        ServiceFilter().apply {
            param = filter.param
            enabled = filter.enabled
            warning = filter.warning
            disabledWarn = filter.disabledWarn
            description = filter.description
            eta = filter.eta
            icon = filter.icon
            iconSelector = filter.iconSelector
            discount = filter.discount
            destinationRequired = filter.destinationRequired
            illustrativeCost = filter.illustrativeCost
            promotionId = filter.promotionId
            surgePriceMultiplier = filter.surgeMultiplier
            pickup = filter.pickup?.let { toAddress(it) }
            destination = filter.destination?.let { toAddress(it) }
            extraFilters = filter.extraFilters?.map { option ->
                FilterValue().apply {
                    name = option.name
                    text = option.txt
                    param = option.param
                    isSelected = option.selected
                }
            }
            fulfillmentType = filter.fulfillmentType
            filter.dynamicServiceStatus?.let { dynamicServiceStatus = it }
            serviceBenefit = filter.benefit
            isOrder = filter.isOrder
            paymentMethods = filter.paymentMethods?.map { method ->
                PaymentMethod().apply {
                    type = method.method
                    text = method.translation
                }
            }
        }

    private fun toAddress(info: ServiceFiltersResponse.AddressInfo): Address =
        Address().apply {
            name = info.name
            street = info.address
            number = info.number
            reference = info.reference
            neighborhood = info.neighborhood
            city = info.city
            geohash = info.geohash
            info.location?.let {
                latitude = it.lat
                longitude = it.lng
            }
        }
}
