/*
 * Turns an oval drawn inside a rectangle into a DisplayCommand proto by nesting a DrawOval
 * message, built from the stored rect, under the DrawOval type.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import geometry.Rect
import protos.DisplayCommand
import protos.DrawOval

/**
 * Command to draw an oval within a rectangle.
 */
internal class DrawOvalCommand(
    private val rect: Rect,
    id: Int?
) : DrawCommand(id) {
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawOval
    
    /**
     * Builds a new proto on every call from the stored rectangle.
     */
    override fun toProto(): DisplayCommand {
        // Create DrawOval command proto
        val commandBuilder = DrawOval.newBuilder()
            .setRect(rect.toProto())
        // The renderer is written only when present, so a null renderer leaves that field unset.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawOval(commandBuilder.build())
            .build()
    }
}
