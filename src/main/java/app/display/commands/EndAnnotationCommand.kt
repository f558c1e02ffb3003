/*
 * Emits the closing marker of a view-content annotation as a DisplayCommand proto, carrying only
 * the integer value under the end-annotation type.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import protos.DisplayCommand
import protos.DrawViewContentEndAnnotation

/**
 * Passes only the value, so enabled stays at its default of true.
 */
internal class EndAnnotationCommand(value: Int) : AnnotationCommand(value) {
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawViewContentEndAnnotation

    override fun toProto(): DisplayCommand {
        val protoCommand = DrawViewContentEndAnnotation.newBuilder()
            .setValue(value)
            .build()

        // Add to general command.
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawViewContentEndAnnotation(protoCommand)
            .build()
    }
}
