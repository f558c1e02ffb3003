/*
 * An edit text that measures itself square and caches view lookups by id, so repeated
 * findCachedView calls skip findViewById until clearViewCache empties the map.
 */
package me.com.bravono.v2.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatEditText
import java.util.HashMap

class SquareEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defaultStyle: Int)
        : super(context, attrs, defaultStyle)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The raw MeasureSpec ints, mode bits included, are compared, and the larger is passed as
        // both width and height spec, so the measured view comes out square.
        if (widthMeasureSpec > heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Cache of {id, view} returned by [findViewById]
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Does nothing before the first findCachedView call creates the map; after clearing, every id
     * is looked up again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Finds view by id only the first time, later calls return the cached view
     */
    fun findCachedView(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        // A null lookup result is still stored, but it reads back as null, so an id with no view
        // is searched again on each call.
        if(view == null){
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

}
