/*
 * Serializes a path draw into a DisplayCommand proto; only the integer path id is sent, not the
 * path geometry, and the id is wrapped in a DrawPath message under the DrawPath type.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import protos.DisplayCommand
import protos.DrawPath

/**
 * Command to draw a previously defined path.
 */
internal class DrawPathCommand(
    private var pathId: Int,
    id: Int?
) : DrawCommand(id) {
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawPath
    
    override fun toProto(): DisplayCommand {
        // Create DrawPath command proto
        val commandBuilder = DrawPath.newBuilder()
            .setPathId(pathId)
        // The renderer is added only when non-null; otherwise the DrawPath field stays unset.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawPath(commandBuilder.build())
            .build()
    }
}
