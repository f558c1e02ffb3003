/*
 * Serializes a sweep gradient's center, start and end angles, tile mode, flags and colors into a
 * ShaderProto whose type is the sweep-gradient shader type. The center and colors convert through
 * their own toProto calls, and the optional stop positions and local matrix are appended only when
 * present.
 */
package shader

import com.microsoft.clarity.models.display.paints.shaders.ShaderType
import geometry.Point2
import app.paint.Color4f
import proto.ShaderProto

internal data class SweepGradientShader(
    private val center: Point2,
    private val startAngle: Float,
    private val endAngle: Float,
    private val tileMode: Long,
    private val gradFlags: Long,
    private val colors: List<Color4f>,
    private val pos: List<Float>?,
    private val localMatrix: List<Float>?,
) : ShaderModel() {
    private val shaderType = ShaderType.SweepGradientShader

    fun shaderType(): ShaderType {
        return shaderType
    }

    override fun toProto(): ShaderProto {
        val shaderProto =
            ShaderProto.newBuilder()
                .setType(shaderType().c())
                .setCenter(center.toProto())
                .setStartAngle(startAngle)
                .setEndAngle(endAngle)
                .setTileMode(tileMode)
                .setGradFlags(gradFlags)
                .addAllColors(colors.map { it.toProto() }.toList())

        pos?.let { nonNullPos ->
            shaderProto.addAllPos(nonNullPos)
        }
        localMatrix?.let { nonNullLocalMatrix ->
            shaderProto.addAllLocalMatrix(nonNullLocalMatrix)
        }
        return shaderProto.build()
    }
}
