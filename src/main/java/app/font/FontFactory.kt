/*
 * Builds span, layout, glyph and measured-layout specs for a TextDensity, choosing the concrete
 * class from numeric id ranges. Layout, blur and glyph specs receive this factory itself, so they
 * can call back into it. The two constructor stores reach only decoration specs.
 */
package app.font

import app.lifecycle2.TextDensity
import com.microsoft.clarity.helpers.x_2
import com.microsoft.clarity.stores.a_2

/**
 * Factory for span and layout specs.
 */
class FontFactory(
    private val typefaceCollection: x_2,
    private val typefaceStore: a_2
) : LayoutSpecFactory {
    
    override fun createSpanSpec(id: Long, density: TextDensity): SpanSpec {
        // Ranges are checked in ascending order and the first matching bound wins: id 80 fails id
        // < 75 but passes id < 92, giving MediumSpanSpec.
        return when {
            id < 75 -> SmallSpanSpec(id, density)
            id < 92 -> MediumSpanSpec(id, density)
            else -> LargeSpanSpec(id, density)
        }
    }
    
    override fun createLayoutSpec(id: Long, density: TextDensity): LayoutSpec {
        // Each bound after the first covers a single id: 91 gives GridLayoutSpec, 92
        // StackLayoutSpec and 93 FlowLayoutSpec, while 94 or above gives CompactLayoutSpec.
        return when {
            id < 86 -> ColumnLayoutSpec(id, this, density)
            id < 91 -> RowLayoutSpec(id, this, density)
            id < 92 -> GridLayoutSpec(id, this, density)
            id < 93 -> StackLayoutSpec(id, this, density)
            id < 94 -> FlowLayoutSpec(id, this, density)
            else -> CompactLayoutSpec(id, this, density)
        }
    }
    
    /**
     * This is the only spec that receives the typeface collection and store.
     */
    override fun createDecorationSpec(id: Long, density: TextDensity): SpanSpec {
        return DecorationSpec(id, typefaceCollection, typefaceStore, density)
    }
    
    override fun createBlurSpec(id: Long, density: TextDensity): SpanSpec {
        return BlurSpec(this, id, density)
    }
    
    override fun createStrokeSpec(id: Long, density: TextDensity): SpanSpec {
        return StrokeSpec(id, density)
    }
    
    override fun createGlyphSpec(density: TextDensity): GlyphSpec {
        return GlyphSpecImpl(this, density)
    }
    
    /**
     * Wraps the spec from createLayoutSpec, so it follows the same id ranges.
     */
    override fun createMeasuredLayoutSpec(id: Long, density: TextDensity): MeasuredLayoutSpec {
        return MeasuredLayoutSpecImpl(id, createLayoutSpec(id, density), density)
    }
    
    override fun createPaintSpec(id: Long, density: TextDensity): SpanSpec {
        return if (id < 75) LegacyPaintSpec(id, density) else PaintSpec(id, density)
    }
    
    override fun createShaderSpec(id: Long, density: TextDensity): SpanSpec {
        return ShaderSpec(id, density)
    }
    
    override fun createFilterSpec(id: Long, density: TextDensity): SpanSpec {
        return FilterSpec(id, density)
    }
    
    /**
     * The cutoff here is 78, not the 75 used for span and paint specs.
     */
    override fun createEffectSpec(id: Long, density: TextDensity): SpanSpec {
        return if (id < 78) LegacyEffectSpec(id, density) else EffectSpec(id, density)
    }
}
