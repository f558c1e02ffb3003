/*
 * Serializes one layer into a LayerProto, nesting the proto of its layer info and the paint proto
 * of its paint.
 */
package layers

import app.paint.Paint2
import protos.LayerProto
import serialization.FrameSource

data class Layer(private val layerInfo: LayerInfo, private val paint: Paint2) : FrameSource {
    override fun toProto(): LayerProto {
        return LayerProto.newBuilder().setLayerInfo(layerInfo.toProto()).setPaint(paint.toPaintProto()).build() as LayerProto
    }
}
