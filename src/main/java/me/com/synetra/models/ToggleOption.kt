/*
 * Defines the three enum values SMS, PUSH and NONE.
 */
package me.com.synetra.models

enum class ToggleOption {
    SMS, PUSH, NONE
}
