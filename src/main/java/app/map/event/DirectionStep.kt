/*
 * Holds one direction step's optional title, description and media URL, each defaulting to null.
 */
package app.map.event

data class DirectionStep(
    val title: String? = null,
    val description: String? = null,
    val mediaUrl: String? = null
)
