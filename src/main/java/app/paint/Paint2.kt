/*
 * Gathers paint attributes and turns them into a PaintProto, nesting the color's own proto and the
 * proto of any attached filter, shader, looper or path effect. toProto sets the plain fields first
 * and then adds each optional part only when it is present. toString gives a readable dump of the
 * same attributes.
 */
package app.paint

import colorfilter.ColorFilter
import frame.FrameSource
import layers.Looper
import maskfilter.MaskFilter
import patheffect.PathEffect
import proto.PaintProto
import shader.model.ShaderModel

/**
 * Paint attributes, convertible to a [PaintProto] message.
 */
data class Paint2(
    private val color: Color4f,
    private val style: Long,
    private val blendMode: Long,
    private val strokeCap: Long,
    private val strokeJoin: Long,
    private val strokeWidth: Float,
    private val strokeMiter: Float,
    private val antiAlias: Boolean,
    private val dither: Boolean,
    private val colorFilter: ColorFilter?,
    private val maskFilter: MaskFilter?,
    val shader: ShaderModel?,
    private val looper: Looper?,
    private val pathEffect: PathEffect?
) : FrameSource<PaintProto> {
    override fun toProto(): PaintProto {
        val builder = PaintProto.newBuilder()
            .setColor(color.toProto())
            .setStyle(style)
            .setBlendMode(blendMode)
            .setStrokeCap(strokeCap)
            .setStrokeJoin(strokeJoin)
            .setStrokeWidth(strokeWidth)
            .setStrokeMiter(strokeMiter)
            .setAntiAlias(antiAlias)
            .setDither(dither)

        // Each optional part is set only when it is non-null, so an absent filter, shader, looper
        // or path effect leaves its field unset in the message.
        colorFilter?.let { builder.setColorFilter(it.toProto()) }
        maskFilter?.let { builder.setMaskFilter(it.toProto()) }
        shader?.let { builder.setShader(it.toProto()) }
        looper?.let { builder.setLooper(it.toProto()) }
        pathEffect?.let { builder.setPathEffect(it.toProto()) }
        return builder.build()
    }

    /**
     * Unlike the string a data class would generate, this one is labelled Paint rather than
     * Paint2, and the color prints through Color4f's own toString.
     */
    override fun toString(): String =
        "Paint(color=$color, style=$style, blendMode=$blendMode, strokeCap=$strokeCap, strokeJoin=$strokeJoin" +
            ", strokeWidth=$strokeWidth, strokeMiter=$strokeMiter, antiAlias=$antiAlias, dither=$dither" +
            ", colorFilter=$colorFilter, maskFilter=$maskFilter, shader=$shader, looper=$looper" +
            ", pathEffect=$pathEffect)"
}
