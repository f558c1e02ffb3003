/*
 * Serializes a vertices draw into a DisplayCommand proto, copying the vertex mode and blend mode,
 * the optional renderer, and one VertexData message for each batch, in order.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import protos.DisplayCommand
import protos.DrawVertices
import protos.VertexData

/**
 * Command to draw a set of vertices.
 */
internal class DrawVerticesCommand(
    private var vertexMode: Int,
    private val blendMode: Long,
    id: Int?,
    private val batches: List<List<Any?>>?
) : DrawCommand(id) {
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawVertices
    
    override fun toProto(): DisplayCommand {
        // Create DrawVertices command proto
        val commandBuilder = DrawVertices.newBuilder()
            .setVertexMode(vertexMode)
            .setBlendMode(blendMode)
        // The renderer is added only when present.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Add all vertex data batches
        for (value in batches ?: ArrayList()) {
            // Each inner list becomes one VertexData message, so batches [[a, b], [c]] yield two
            // entries, the first holding a and b; null batches yield none.
            val vertexDataBuilder = VertexData.newBuilder()
            vertexDataBuilder.addAllValues(value)
            commandBuilder.addVertexData(vertexDataBuilder.build())
        }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawVertices(commandBuilder.build())
            .build()
    }
}
