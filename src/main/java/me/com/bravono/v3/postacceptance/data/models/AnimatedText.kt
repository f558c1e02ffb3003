/*
 * Holds a heading, a subheading and a Long time value together.
 */
package me.com.bravono.v3.postacceptance.data.models

data class AnimatedText(
    val heading: String,
    val subHeading: String,
    val time: Long
)
