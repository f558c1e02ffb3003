/*
 * Styles views and shows or hides them based on nullable color strings, flags and RideRequestState
 * values. The color helpers parse through parseColorOrDefault with a resource color as the
 * fallback, and they do nothing when the string is null. Card styling builds a fresh white rounded
 * GradientDrawable with a 1dp border whose color depends on highlighting. The margin helpers cast
 * layoutParams to MarginLayoutParams and assign them back so the change takes effect.
 */
package view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import me.com.bravono.R
import me.com.bravono.utils.parseColorOrDefault
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v2.ui.ride.utils.fadeVisibility
import me.com.bravono.v2.ui.ride.utils.fadeVisibilityOf

fun applyBackgroundTint(
    view: View,
    colorString: String?,
) {
    // A null string leaves the background untouched; white is the default handed to
    // parseColorOrDefault.
    colorString?.let {
        val color =
            parseColorOrDefault(
                it,
                ContextCompat.getColor(view.context, R.color.white)
            )

        val backgroundDrawable =
            ResourcesCompat.getDrawable(view.context.resources, R.drawable.rounded_card_background, null)?.mutate()

        backgroundDrawable?.let {
            DrawableCompat.setTint(it, color)
            view.background = it
        } ?: view.setBackgroundColor(color)
    }
}

fun setEnabledState(
    view: View,
    enabled: Boolean,
) {
    fadeVisibility(view, enabled)
}

fun setImageColor(
    view: ImageView,
    colorString: String?,
): Unit? =
    colorString?.let {
        val color =
            parseColorOrDefault(it, ContextCompat.getColor(view.context, R.color.white))
        view.setImageDrawable(ColorDrawable(color))
    }

fun setHidden(
    view: View,
    hidden: Boolean
) {
    view.visibility = if (hidden) View.GONE else View.VISIBLE
}

private fun applyDefaultCardStyle(cardView: CardView) {
    val drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = cardView.radius
        setStroke(
            (1 * cardView.resources.displayMetrics.density).toInt(),
            ContextCompat.getColor(cardView.context, R.color.grey_border)
        )
        setColor(Color.WHITE)
    }
    cardView.background = drawable
}

private fun applyHighlightCardStyle(cardView: CardView) {
    val drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = cardView.radius
        setStroke(
            (1 * cardView.resources.displayMetrics.density).toInt(),
            ContextCompat.getColor(cardView.context, R.color.black100_05)
        )
        setColor(Color.WHITE)
    }
    cardView.background = drawable
}

fun setSolidBackground(view: View, colorString: String?) {
    colorString?.let {
        val color = parseColorOrDefault(it, ContextCompat.getColor(view.context, R.color.default_background))
        view.setBackgroundColor(color)
    }
}

fun setCardStyle(cardView: CardView, isHighlighted: Boolean) {
    if (isHighlighted) applyHighlightCardStyle(cardView)
    else applyDefaultCardStyle(cardView)
}

fun setStartMargin(view: View, state: RideRequestState) {
    // DASHBOARD gets margin_16; every other state, including SELECT_PICKUP, gets margin_56.
    val startMargin = if (state == RideRequestState.DASHBOARD) {
        view.resources.getDimension(R.dimen.margin_16)
    } else {
        view.resources.getDimension(R.dimen.margin_56)
    }
    (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
        marginStart = startMargin.toInt()
    }.also { view.layoutParams = it }
}

fun View.setTopMargin(topMargin: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        this.topMargin = topMargin
    }.also { layoutParams = it }
}

fun applyStateLayout(view: View, textToShow: String, state: RideRequestState) {
    when (state) {
        // These two states clear the top margin, and the view is shown only when there is text to
        // show.
        RideRequestState.DASHBOARD, RideRequestState.SELECT_PICKUP -> {
            view.setTopMargin(0)
            view.fadeVisibilityOf(textToShow.isNotEmpty())
        }
        RideRequestState.SELECT_DROPOFF -> {
            view.setTopMargin(view.resources.getDimension(R.dimen.margin_0_5).toInt())
            view.fadeVisibilityOf(textToShow.isNotEmpty())
        }
        else -> {
            view.fadeVisibilityOf(false)
        }
    }
}

fun setVisibleIfNeeded(view: View, visible: Boolean) {
    if (visible) {
        // Visibility is written only when it actually changes.
        if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
    } else {
        if (view.visibility != View.GONE) view.visibility = View.GONE
    }
}

fun setImageVisible(imageView: ImageView, visible: Boolean) {
    if (visible) imageView.visibility = View.VISIBLE
    else imageView.visibility = View.GONE
}

fun setIconForState(view: ImageView, isExpanded: Boolean) {
    if (isExpanded) {
        view.setImageDrawable(ResourcesCompat.getDrawable(view.resources, R.drawable.ic_chevron_top, null))
    } else {
        view.setImageDrawable(ResourcesCompat.getDrawable(view.resources, R.drawable.ic_chevron_down, null))
    }
}

fun setImageHidden(
    view: ImageView,
    hidden: Boolean
) {
    view.visibility = if (hidden) View.GONE else View.VISIBLE
}

fun setTextByFlag(
    view: TextView,
    text: String?,
    richText: String?,
    isRich: Boolean?
) {
    // A null isRich counts as false, so the plain text and its style are used.
    if (isRich == true) {
        view.setTextAppearance(R.style.BodyTertiaryBookBlack70)
        view.text = richText
    } else {
        view.setTextAppearance(R.style.BodySecondaryBookBlack70)
        view.text = text
    }
}
