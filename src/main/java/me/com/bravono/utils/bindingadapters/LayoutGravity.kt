/*
 * Names two vertical placements, top and bottom, as enum constants.
 */
package me.com.bravono.utils.bindingadapters

enum class LayoutGravity {
    TOP, BOTTOM
}
