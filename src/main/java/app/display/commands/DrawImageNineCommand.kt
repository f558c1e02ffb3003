package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import geometry.IRect
import geometry.Rect
import protos.DisplayCommand
import protos.DrawImageNine

/**
 * Command to draw an image with 9-slice scaling.
 * This allows an image to be scaled without distorting corners and edges.
 */
internal class DrawImageNineCommand(
    private val center: IRect,
    private val dst: Rect,
    id: Int?,
    renderer: Int?
) : BoundedCommand(id, renderer) {
    
    /**
     * Fixed per class, so the type written into the proto always matches the DrawImageNine payload
     * set below.
     */
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawImageNine
    
    override fun toProto(): DisplayCommand {
        // Create DrawImageNine command proto
        val commandBuilder = DrawImageNine.newBuilder()
            .setCenter(center.toProto())
            .setDst(dst.toProto())
        // Renderer is written only when the base class returns one; otherwise the proto field
        // stays unset.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // Add optional properties if they're available
        getImageIndex()?.let { commandBuilder.setImageIndex(it) }
        getImageWidth()?.let { commandBuilder.setImageWidth(it) }
        getImageHeight()?.let { commandBuilder.setImageHeight(it) }
        // Only the id of the image info is sent; width, height and index are each optional and set
        // independently.
        getImageInfo()?.let { paint ->
            commandBuilder.setImageId(paint.getId())
        }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawImageNine(commandBuilder.build())
            .build()
    }
}
