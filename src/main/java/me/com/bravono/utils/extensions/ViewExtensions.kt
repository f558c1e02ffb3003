package me.com.bravono.utils.extensions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

fun Group.setOnViewClickListener(listener: (View) -> Unit) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)?.setOnClickListener { invokeClickListener(listener, it) }
    }
}

private fun invokeClickListener(
    listener: (View) -> Unit, view: View
) {
    listener(view)
}

/**
 * Extension function to add a scroll listener to a RecyclerView.
 *
 * @param onScroll Lambda function to be executed when the user starts dragging the RecyclerView.
 */
fun RecyclerView.setOnScrollEndListener(onScroll: () -> Unit) {
    // The listener is never removed here, so each call adds another one.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Do nothing here
        }

        // onScroll runs each time the list enters the dragging state, which can happen many times
        // during one list's life.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // When the user starts dragging, call onScroll function
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) onScroll()

        }
    })
}

/**
 * Extension function to add a text change listener to an EditText.
 *
 * @param lambda Lambda function to be executed when the text changes.
 */
fun EditText.addTextChangeListener(lambda: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing here
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Do nothing here
        }

        // This also runs for programmatic text changes such as setText, not only for user typing.
        override fun afterTextChanged(s: Editable?) {
            // Execute lambda with the changed text
            if (s != null) lambda(s.toString())
        }
    })
}

/** addTextChangeListener under the names some screens call it by. */
fun EditText.onTextChanged(lambda: (String) -> Unit) = addTextChangeListener(lambda)

fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

fun EditText.afterTextChanged(lambda: (String) -> Unit) = addTextChangeListener(lambda)

/**
 * Extension function to convert dp to px.
 *
 * @param context The context used to access the resources.
 * @return The dp value converted to px.
 */
fun Int.dpToPx(context: Context): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics
).toInt()

fun TextView.setCompoundDrawablesWithSize(
    @DrawableRes startDrawableRes: Int = 0,
    @DrawableRes endDrawableRes: Int = 0,
    @DimenRes startSizeRes: Int,
    @DimenRes endSizeRes: Int
) {
    val startDrawable = if (startDrawableRes != 0) ContextCompat.getDrawable(context, startDrawableRes) else null
    val endDrawable = if (endDrawableRes != 0) ContextCompat.getDrawable(context, endDrawableRes) else null

    // Resolve size from dimens
    val startSize = resources.getDimensionPixelSize(startSizeRes)
    // getDimensionPixelSize rounds to whole pixels, and a nonzero size gives at least 1px.
    val endSize = resources.getDimensionPixelSize(endSizeRes)

    // Scale drawables
    startDrawable?.setBounds(0, 0, startSize, startSize)
    // setCompoundDrawables uses exactly these bounds, so they must be set before the call below.
    endDrawable?.setBounds(0, 0, endSize, endSize)

    // Apply to TextView (start and end positions)
    setCompoundDrawables(
        startDrawable,
        null, // top
        endDrawable,
        null // bottom
    )
}

fun View.setHiddenState(hideFromCurrentUser: Boolean = false) {
    // GONE removes the view from layout. The default INVISIBLE hides it but keeps its space.
    visibility = if (hideFromCurrentUser) View.GONE else View.INVISIBLE
}

fun View.show()  {
    visibility = View.VISIBLE
}
