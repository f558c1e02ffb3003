/*
 * Enumerates eight tooltip placements, with helpers that tell whether a placement is in the top
 * row, the bottom row, or at one of the two center sides.
 */
package me.com.synetra.components

enum class ToolTipPosition {
    TOP_START,
    TOP_CENTER,
    TOP_END,
    CENTER_START,
    CENTER_END,
    BOTTOM_START,
    BOTTOM_CENTER,
    BOTTOM_END,
    ;

    fun isTop() = this == TOP_START || this == TOP_CENTER || this == TOP_END

    fun isBottom() = this == BOTTOM_START || this == BOTTOM_CENTER || this == BOTTOM_END

    fun isCenterStart() = this == CENTER_START

    fun isCenterEnd() = this == CENTER_END
}
