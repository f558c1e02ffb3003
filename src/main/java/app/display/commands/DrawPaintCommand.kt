package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import protos.DisplayCommand
import protos.DrawPaint

/**
 * Command to draw the current paint to the entire canvas.
 */
internal class DrawPaintCommand(
    id: Int?
) : DrawCommand(id) {
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawPaint
    
    /**
     * Carries no geometry. Since the paint covers the whole canvas, the proto holds only the
     * optional renderer.
     */
    override fun toProto(): DisplayCommand {
        // Create DrawPaint command proto
        val commandBuilder = DrawPaint.newBuilder()
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawPaint(commandBuilder.build())
            .build()
    }
}
