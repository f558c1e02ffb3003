package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import geometry.Rect
import paints.Paint
import protos.DisplayCommand
import protos.DrawImageRect

/**
 * Command to draw a portion of an image to a destination rectangle.
 * Allows specifying a source rectangle within the image and a destination rectangle.
 */
internal class DrawImageRectCommand(
    private val source: Rect?,
    private val dst: Rect,
    id: Int?,
    private val sampling: Int,
    private val paint: Paint?,
    renderer: Int?
) : BoundedCommand(id, renderer) {
    
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawImageRect
    
    override fun toProto(): DisplayCommand {
        // Create DrawImageRect command proto
        val commandBuilder = DrawImageRect.newBuilder()
            .setDst(dst.toProto())
            .setSampling(sampling)
        // The renderer field is left unset when getRenderer() returns null.
        getRenderer()?.let { commandBuilder.setRenderer(it.toInt()) }
        
        // A null source leaves the field unset, while dst and sampling are always written.
        source?.let { commandBuilder.setSource(it.toProto()) }
        
        // An absent paint is omitted rather than sent as a default paint.
        paint?.let { commandBuilder.setPaint(it.toProto()) }
        
        // Add optional properties if they're available
        getImageIndex()?.let { commandBuilder.setImageIndex(it) }
        getImageWidth()?.let { commandBuilder.setImageWidth(it) }
        getImageHeight()?.let { commandBuilder.setImageHeight(it) }
        // This lambda's paint is the image info, not the constructor's paint; only its id is sent.
        getImageInfo()?.let { paint ->
            commandBuilder.setImageId(paint.getId())
        }
        
        // Create the command
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawImageRect(commandBuilder.build())
            .build()
    }
}
