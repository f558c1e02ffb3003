/*
 * Gson-mapped favorite entry holding a numeric id, a name, a type string and a nested
 * AddressResponse, which is null when the JSON omits address.
 */
package me.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

import me.com.bravono.infrastructure.network.response.location.AddressResponse;

public class FavoriteResponse {

    @SerializedName("id")
    public long favoriteId;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("address")
    public AddressResponse address;
}
