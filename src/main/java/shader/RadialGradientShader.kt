/*
 * Holds a radial gradient's center, radius, tile mode, flags, colors and optional stops and
 * matrix, and serializes them into a ShaderProto tagged with the radial-gradient shader type. The
 * center and each color convert through their own toProto. When pos or localMatrix is null, it is
 * left out of the message.
 */
package shader

import com.microsoft.clarity.models.display.paints.shaders.ShaderType
import geometry.Point2
import app.paint.Color4f
import proto.ShaderProto

internal data class RadialGradientShader(
    private val center: Point2,
    private val radius: Float,
    private val tileMode: Long,
    private val gradFlags: Long,
    private val colors: List<Color4f>,
    private val pos: List<Float>?,
    private val localMatrix: List<Float>?,
) : ShaderModel() {
    private val shaderType = ShaderType.RadialGradientShader

    fun shaderType(): ShaderType {
        return shaderType
    }

    override fun toProto(): ShaderProto {
        val shaderProto =
            ShaderProto.newBuilder()
                .setType(shaderType().c())
                .setCenter(center.toProto())
                .setRadius(radius)
                .setTileMode(tileMode)
                .setGradFlags(gradFlags)
                .addAllColors(colors.map { it.toProto() }.toList())

        // An empty list adds no entries, so in the built message it looks the same as null.
        pos?.let { nonNullPos ->
            shaderProto.addAllPos(nonNullPos)
        }
        localMatrix?.let { nonNullLocalMatrix ->
            shaderProto.addAllLocalMatrix(nonNullLocalMatrix)
        }
        return shaderProto.build()
    }
}
