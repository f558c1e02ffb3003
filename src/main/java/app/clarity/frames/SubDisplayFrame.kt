/*
 * Holds one parsed display frame, meaning its draw commands and the resources they use, and turns
 * it into a DisplayFrame proto. The secondary constructor copies each list from a ParseResult and
 * wraps every nested parse result in its own SubDisplayFrame, so a parse tree becomes a frame
 * tree. toProto then walks that same tree depth-first, nesting each child frame's proto inside its
 * parent's.
 */
package app.clarity.frames

import app.clarity.display.DisplayCommand
import app.clarity.display.DisplayFrame
import app.clarity.image.ImageData
import app.clarity.source.FrameSource
import app.clarity.textblob.TextBlobData
import app.clarity.typeface.TypefaceData
import app.clarity.vertices.VerticesData
import app.display.commands.Command
import app.font.ParseResult
import app.paint.Paint2
import app.path.Path2

data class SubDisplayFrame(
    var commands: List<Command>,
    var typefaces: List<TypefaceData>,
    var images: List<ImageData>,
    var textBlobs: List<TextBlobData>,
    val vertices: List<VerticesData>,
    val paints: List<Paint2>,
    val paths: List<Path2>,
    val subDisplayFrames: List<SubDisplayFrame>,
) : FrameSource {

    /**
     * Nested frames are converted recursively, so the recursion goes as deep as the frames are
     * nested.
     */
    constructor(parseResult: ParseResult) : this(
        commands = parseResult.commands,
        typefaces = parseResult.typefaces,
        images = parseResult.images,
        textBlobs = parseResult.textBlobs,
        vertices = parseResult.vertices,
        paints = parseResult.paints,
        paths = parseResult.paths,
        subDisplayFrames = parseResult.subDisplayFrames.map { SubDisplayFrame(it) },
    )

    /**
     * Each repeated field keeps its list's order. The cast requires every command's toProto result
     * to be a DisplayCommand.
     */
    override fun toProto(): DisplayFrame {
        return DisplayFrame.newBuilder()
            .addAllCommands(commands.map { it.toProto() as DisplayCommand })
            .addAllTypefaces(typefaces.map { it.toProto() })
            .addAllImages(images.map { it.toProto() })
            .addAllTextBlobs(textBlobs.map { it.toProto() })
            .addAllVertices(vertices.map { it.toProto() })
            .addAllPaints(paints.map { it.toProto() })
            .addAllPaths(paths.map { it.toProto() })
            .addAllSubDisplayFrames(subDisplayFrames.map { it.toProto() })
            .build()
    }
}
