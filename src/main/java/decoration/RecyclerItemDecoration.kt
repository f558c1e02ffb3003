package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Leaves a gap of spacingDp (in dp) above every item except the first, so list rows stand apart
 * without a gap before the first row.
 */
class RecyclerItemDecoration(context: Context, spacingDp: Int) : RecyclerView.ItemDecoration() {

    private val spacingPx: Int = (spacingDp * context.resources.displayMetrics.density).roundToInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacingPx
        }
    }
}
