/*
 * Copies paint bits, color mode, offset values and the post-translate flag unchanged into a
 * LayerInfoProto, keeping the offsets in list order.
 */
package layers

import protos.LayerInfoProto
import serialization.FrameSource

data class LayerInfo(private val paintBits: Int, private val colorMode: Int, private val offset: List<Int>, private val postTranslate: Boolean) :
    FrameSource {
    override fun toProto(): LayerInfoProto {
        return LayerInfoProto.newBuilder().setPaintBits(paintBits).setColorMode(colorMode).addAllOffset(offset).setPostTranslate(postTranslate).build() as LayerInfoProto
    }
}
