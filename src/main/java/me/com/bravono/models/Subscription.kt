/*
 * Maps a subscription's package id, status and payment method from JSON, with every field left
 * mutable.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.PackagePaymentMethod

/**
 * A missing payment_method keeps the default PackagePaymentMethod(), because every parameter has a
 * default, but an explicit JSON null still sets it to null.
 */
data class Subscription(
    @SerializedName("subscription_package_id")
    var subscriptionPackageId: String? = null,
    @SerializedName("subscription_status")
    var subscriptionStatus: String? = null,
    @SerializedName("payment_method")
    var paymentMethod: PackagePaymentMethod? = PackagePaymentMethod()
)
