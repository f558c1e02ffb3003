/*
 * Converts a rounded-rectangle draw into a DisplayCommand proto by serializing the stored RRect
 * into a DrawRRect message and tagging the outer command with the DrawRRect type.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import geometry.RRect
import protos.DisplayCommand
import protos.DrawRRect

/**
 * Command to draw a rounded rectangle.
 */
internal class DrawRRectCommand(
    private val rrect: RRect,
    id: Int?
) : DrawCommand(id) {
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawRRect
    
    /**
     * Each call builds a new proto from the rrect passed at construction.
     */
    override fun toProto(): DisplayCommand {
        // Create DrawRRect command proto
        val commandBuilder = DrawRRect.newBuilder()
            .setRrect(rrect.toProto())
        // The renderer is set only when non-null, so a missing renderer leaves the field unset.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawRRect(commandBuilder.build())
            .build()
    }
}
