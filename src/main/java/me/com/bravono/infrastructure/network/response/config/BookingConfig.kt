/*
 * Gson model of booking configuration: a tip block plus four option sections (payment, service,
 * extra and destination), each holding display text, a type, a default and a list of selectable
 * options with flags and icons.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

class BookingConfig {
    /**
     * JvmField exposes this as a plain public field to Java callers, while the Tip properties
     * below lack it and so are reached through getters and setters.
     */
    @JvmField
    @SerializedName("tip")
    var tip: Tip? = null

    inner class Tip {
        @SerializedName("mMandatory")
        var mandatory: String? = null

        @SerializedName("txt")
        var txt: String? = null

        /**
         * Null when the JSON has no values array, so callers must check before iterating.
         */
        @SerializedName("values")
        var values: List<TipValue>? = null

        inner class TipValue {
            @SerializedName("min")
            var min: String? = null
        }
    }

    /**
     * Starts as an empty Section, so a missing payment key leaves empty fields rather than a null
     * section; service, extra and destination behave the same way.
     */
    @JvmField
    @SerializedName("payment")
    var payment: Section = Section()

    @JvmField
    @SerializedName("service")
    var service: Section = Section()

    @JvmField
    @SerializedName("extra")
    var extra: Section = Section()

    @JvmField
    @SerializedName("destination")
    var destination: Section = Section()

    inner class Section {
        @JvmField
        @SerializedName("name")
        var name: String? = null

        @JvmField
        @SerializedName("txt")
        var txt: String? = null

        @JvmField
        @SerializedName("type")
        var type: String? = null

        @JvmField
        @SerializedName("mandatory")
        var mandatory: String? = null

        @JvmField
        @SerializedName("values")
        var values: List<Option2>? = null

        @JvmField
        @SerializedName("default")
        var defaultValue: String? = null

        inner class Option2 {
            @JvmField
            @SerializedName("name")
            var name: String? = null

            @JvmField
            @SerializedName("txt")
            var txt: String? = null

            @JvmField
            @SerializedName("param")
            var param: String? = null

            @JvmField
            @SerializedName("payment_methods_allowed")
            var paymentMethodsAllowed: String? = null

            @JvmField
            @SerializedName("selection_warning")
            var selectionWarning: String? = null

            @JvmField
            @SerializedName("color")
            var color: String? = null

            /**
             * A primitive Boolean defaulting to false, so an absent key reads as false; selected
             * and isActive behave the same way.
             */
            @JvmField
            @SerializedName("default")
            var defaultOption: Boolean = false

            @JvmField
            @SerializedName("selected")
            var selected: Boolean = false

            @JvmField
            @SerializedName("is_active")
            var isActive: Boolean = false

            @JvmField
            @SerializedName("dashboard_icon")
            var dashboardIcon: String? = null

            @JvmField
            @SerializedName("icon")
            var icon: String? = null

            @JvmField
            @SerializedName("dashboard_title")
            var dashboardTitle: String? = null

            /**
             * Unlike the flags above, this stays null when the key is absent, so absent and false
             * can be told apart.
             */
            @JvmField
            @SerializedName("is_order")
            var isOrder: Boolean? = null
        }
    }
}
