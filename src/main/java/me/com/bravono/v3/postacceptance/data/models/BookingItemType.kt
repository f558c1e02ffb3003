/*
 * A closed set of three singleton cases, used as BookingDetailItem's optional itemType.
 */
package me.com.bravono.v3.postacceptance.data.models

sealed class BookingItemType {
    object BookingItemTypeOne: BookingItemType()
    object BookingItemTypeTwo: BookingItemType()
    object BookingItemTypeThree: BookingItemType()
}
