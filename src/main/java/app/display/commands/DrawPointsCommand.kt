package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import geometry.Point2
import protos.DisplayCommand
import protos.DrawPoints

/**
 * Command to draw a set of points, lines, or a polygon.
 */
internal class DrawPointsCommand(
    private val pointMode: Int,
    private val points: List<Point2>,
    id: Int?
) : DrawCommand(id) {
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawPoints
    
    override fun toProto(): DisplayCommand {
        // Create DrawPoints command proto
        val commandBuilder = DrawPoints.newBuilder()
            .setPointMode(pointMode)
        // Points keep their list order in the repeated field. An empty list yields a command with
        // no points, not an error.
        commandBuilder.addAllPoints(points.map { it.toProto() })
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawPoints(commandBuilder.build())
            .build()
    }
}
