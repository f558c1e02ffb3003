/*
 * Turns a text blob draw into a DisplayCommand proto, sending the blob id and the x and y floats
 * in a DrawTextBlob message nested under the DrawTextBlob type.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import protos.DisplayCommand
import protos.DrawTextBlob

/**
 * Command to draw a text blob at a specific position.
 */
internal class DrawTextBlobCommand(
    id: Int?,
    blobId: Int,
    private val x: Float,
    private val y: Float
) : DrawCommand(id) {

    /**
     * Readable from outside but assignable only inside this class; toProto sends whatever value it
     * holds when called.
     */
    var blobId: Int = blobId
        private set
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawTextBlob
    
    override fun toProto(): DisplayCommand {
        // Create DrawTextBlob command proto
        val commandBuilder = DrawTextBlob.newBuilder()
            .setBlobId(blobId)
            .setX(x)
            .setY(y)
        // The renderer is set only when non-null.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawTextBlob(commandBuilder.build())
            .build()
    }
}
