package ui.components

/** A screen action reported by a cross-platform layer: the point it names and its content (the name for a gesture there). */
class ScreenAction(private val x: Int, private val y: Int, private val content: String) {
    fun getX(): Int = x
    fun getY(): Int = y
    fun getContent(): String = content
}
