/*
 * Converts an RGBA color of four floats into a ColorProto message, so paint data can nest it as a
 * frame source.
 */
package app.paint

import frame.FrameSource
import proto.ColorProto

/**
 * A container for RGB color and alpha.
 */
data class Color4f(
    private val r: Float,
    private val g: Float,
    private val b: Float,
    private val a: Float
) : FrameSource<ColorProto> {

    override fun toProto(): ColorProto {
        return ColorProto.newBuilder().setA(a).setB(b).setG(g).setR(r).build()
    }
}
