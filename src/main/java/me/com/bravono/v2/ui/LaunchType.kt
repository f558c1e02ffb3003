/*
 * Closed set of singleton launch targets, so a when over LaunchType needs no else branch.
 */
package me.com.bravono.v2.ui

sealed class LaunchType{

    data object AddCreditCard : LaunchType()

    data object SubscriptionTile : LaunchType()


    data object SubscriptionRenewTile : LaunchType()


    data object UpsellSubscriptionTile : LaunchType()


    data object BelnefenTile : LaunchType()
}
