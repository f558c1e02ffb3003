/*
 * Turns a list of layers into a DrawLooperProto tagged with the layer-looper type, adding each
 * layer's proto in list order.
 */
package layers

import com.microsoft.clarity.models.display.paints.loopers.LooperType
import protos.DrawLooperProto

data class LayerDrawLooper(private val layers: List<Layer>) : DrawLooper() {

    val looperType: LooperType = LooperType.LayerDrawLooper
    override fun toLooperProto(): DrawLooperProto {
        return DrawLooperProto.newBuilder().setType(looperType.c()).addAllLayers(layers.map { it.toProto() }.toTypedArray().toList()).build() as DrawLooperProto
    }
}
