/*
 * Two-way role split between passengers and drivers.
 */
package me.com.bravono.models.enums

enum class UserType {
    PASSENGER, DRIVER
}
