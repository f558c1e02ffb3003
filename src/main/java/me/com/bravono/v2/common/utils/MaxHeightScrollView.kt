/*
 * Caps a ScrollView's height at a pixel limit read from layout XML, while still letting it shrink
 * to fit smaller content. The constructors that take attributes load the limit once, and onMeasure
 * applies it; with no limit loaded, the view measures as a plain ScrollView.
 */
package me.com.bravono.v2.common.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import me.com.bravono.R

class MaxHeightScrollView : ScrollView {
    private val defaultMaxHeight = 200
    private var maxHeight = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Skips attribute loading in the layout editor preview, so maxHeight stays 0 and sizing is
        // unlimited there.
        if (!isInEditMode) {
            loadAttributes(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        if (!isInEditMode) {
            loadAttributes(context, attrs)
        }
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
            // Index 0 is the styleable's first attribute; if the XML leaves it unset, the value
            // falls back to 200 pixels.
            maxHeight = typedArray.getDimensionPixelSize(
                0,
                defaultMaxHeight
            )
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // When maxHeight is set, replaces the parent's height constraint: the view grows with its
        // content up to maxHeight pixels, never beyond.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
