/*
 * Describes one address or place as a set of writable fields, each bound by `JsonPathField` to a
 * main JSONPath and a list of alternate paths. This lets differently shaped payloads fill the same
 * object: a nested `Location`/`Address` layout, a lower-case `address` layout, a flat layout, or a
 * ride request's destination. Note that `formattedAddressLine1` and `lineOne` both list
 * `$.formattedAddressLine1` as an alternate, and the two line-two fields share
 * `$.formattedAddressLine2`. A flat payload can therefore fill both fields of each pair from one
 * key.
 */
package me.com.bravono.v2.common.model

import me.com.bravono.v2.network.utils.JsonPathField

/**
 * Every constructor parameter has a default, so Kotlin also gives this class a no-argument
 * constructor. A field whose paths all miss keeps its default, such as 0.0 for coordinates, 0 for
 * `favoriteId` and an empty string for text. Only `type`, `number` and `reference` are nullable,
 * so they are the only fields that can also hold null.
 */
data class AddressV2Response(
        @JsonPathField(value = "\$.Location.Latitude", alternate = ["\$.address.location.lat","\$.latitude","\$.ride_request.destination.lat", "\$.lat"])
        var latitude: Double = 0.0,
        @JsonPathField(value = "\$.Location.Longitude", alternate = ["\$.address.location.lng","\$.longitude","\$.ride_request.destination.lng", "\$.lng"])
        var longitude: Double = 0.0,
        @JsonPathField(value = "\$.Distance", alternate = ["\$.distance"])
        var distance: Double = 0.0,
        @JsonPathField(value = "\$.Provider", alternate = ["\$.provider"])
        var provider: String = "",
        @JsonPathField(value = "\$.Link", alternate = ["\$.link"])
        var link: String = "",
        @JsonPathField(value = "\$.Type", alternate = ["\$.type"])
        var type: String? = "",
        @JsonPathField(value = "\$.Address.LineOne", alternate = ["\$.address.lineOne","\$.formattedAddressLine1"])
        var formattedAddressLine1: String = "",
        @JsonPathField(value = "\$.Address.LineTwo", alternate = ["\$.address.lineTwo","\$.formattedAddressLine2"])
        var formattedAddressLine2: String = "",
        @JsonPathField(value = "\$.Address.line_one", alternate = ["\$.address.line_one","\$.formattedAddressLine1"])
        var lineOne: String = "",
        @JsonPathField(value = "\$.Address.line_two", alternate = ["\$.address.line_two","\$.formattedAddressLine2"])
        var lineTwo: String = "",
        @JsonPathField(value = "\$.Address.Number", alternate = ["\$.address.number","\$.number"])
        var number: String? = "",
        @JsonPathField(value = "\$.address.reference", alternate = ["\$.reference"])
        var reference: String? = "",
        @JsonPathField(value = "\$.Name", alternate = ["\$.name"])
        var name: String = "",
        @JsonPathField(value = "\$.Address.Street", alternate = ["\$.address.street","\$.street","\$.ride_request.destination.street"])
        var street: String = "",
        @JsonPathField(value = "\$.Address.Neighborhood", alternate = ["\$.address.neighborhood","\$.neighborhood"])
        var neighborhood: String = "",
        @JsonPathField(value = "\$.Address.City", alternate = ["\$.address.city","\$.city"])
        var city: String = "",
        @JsonPathField(value = "\$.Address.State", alternate = ["\$.address.state", "\$.state"])
        var state: String = "",
        @JsonPathField(value = "\$.Address.Country", alternate = ["\$.address.country", "\$.country"])
        var country: String = "",
        @JsonPathField(value = "\$.Address.CountryCode", alternate = ["\$.address.countryCode","\$.countryCode"])
        var countryCode: String = "",
        @JsonPathField(value = "\$.id", alternate = ["\$.favoriteId"])
        var favoriteId: Long = 0
) {

  // Lists the same twenty fields in the same order and format as the data class's own generated
  // `toString`. Keep it in step when a field is added.
  override fun toString(): String {
    return "AddressV2Response(latitude=$latitude, longitude=$longitude, distance=$distance, " +
            "provider=$provider, link=$link, type=$type, " +
            "formattedAddressLine1=$formattedAddressLine1, " +
            "formattedAddressLine2=$formattedAddressLine2, " +
            "lineOne=$lineOne, lineTwo=$lineTwo, " +
            "number=$number, reference=$reference, name=$name, street=$street, " +
            "neighborhood=$neighborhood, city=$city, state=$state, " +
            "country=$country, countryCode=$countryCode, favoriteId=$favoriteId)"
  }
}
