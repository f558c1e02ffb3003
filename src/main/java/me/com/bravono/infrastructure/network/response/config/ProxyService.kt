/*
 * Describes one service entry decoded by Gson from JSON, with each property tied to a snake_case
 * key, mostly as nullable strings plus one enable flag.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

/**
 * Because all parameters have defaults, an entry lacking is_enable reads as disabled and any
 * missing string field reads as null, so callers must handle null for every String here.
 */
data class ProxyService constructor(
    @SerializedName("param")
    val param: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("is_enable")
    val isEnable: Boolean = false,
    @SerializedName("dynamic_service_status")
    val dynamicServiceStatus: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("tag")
    val tag: String? = null
) {

    override fun toString(): String {
        return "ProxyService(" +
                "param=$param, " +
                "icon=$icon, " +
                "name=$name, " +
                "cta=$cta, " +
                "isEnable=$isEnable, " +
                "dynamicServiceStatus=$dynamicServiceStatus, " +
                "id=$id, " +
                "scope=$scope, " +
                "description=$description, " +
                "tag=$tag" +
                ")"
    }
}
