/*
 * Converts a rectangle draw into a DisplayCommand proto: the stored Rect is serialized into a
 * DrawRect message, which is nested in the outer command tagged with the DrawRect type.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import geometry.Rect
import protos.DisplayCommand
import protos.DrawRect

/**
 * Command to draw a rectangle.
 */
internal class DrawRectCommand(
    private val rect: Rect,
    id: Int?,
) : DrawCommand(id) {

    val type: DisplayCommandType
        get() = DisplayCommandType.DrawRect

    /**
     * Each call builds a new proto from the rectangle given at construction.
     */
    override fun toProto(): DisplayCommand {
        // Create DrawRect command proto
        val commandBuilder =
            DrawRect
                .newBuilder()
                .setRect(rect.toProto())
        // The renderer is copied only when present; a null renderer leaves that field unset.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }

        // Create the command
        return DisplayCommand
            .newBuilder()
            .setType(type.c())
            .setDrawRect(commandBuilder.build())
            .build()
    }
}
