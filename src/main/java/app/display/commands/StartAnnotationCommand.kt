/*
 * Emits the opening marker of a view-content annotation as a DisplayCommand proto, carrying only
 * the integer value under the start-annotation type.
 */
package app.display.commands

import com.microsoft.clarity.models.display.commands.DisplayCommandType
import protos.DisplayCommand
import protos.DrawViewContentStartAnnotation

/**
 * Passes only the value, so enabled keeps its default of true.
 */
internal class StartAnnotationCommand(value: Int) : AnnotationCommand(value) {
    val type: DisplayCommandType
        get() = DisplayCommandType.DrawViewContentStartAnnotation

    override fun toProto(): DisplayCommand {
        val protoCommand = DrawViewContentStartAnnotation.newBuilder()
            .setValue(value)
            .build()

        // Add to general command.
        return DisplayCommand.newBuilder()
            .setType(type.c())
            .setDrawViewContentStartAnnotation(protoCommand)
            .build()
    }
}
