package me.com.bravono.v2.ui.ride.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import me.com.bravono.R

/**
 * Card with a header row (icon, title, value) and a collapsed body holding the fare breakdown rows
 * (R.layout.view_expand_card); tapping the header expands or collapses the body. Rows of the body
 * are reached by id with findViewById.
 */
class ExpandCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val titleView: TextView
    private val valueView: TextView
    private val contentView: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_expand_card, this, true)
        iconView = findViewById(R.id.expandCardIcon)
        titleView = findViewById(R.id.expandCardTitle)
        valueView = findViewById(R.id.expandCardValue)
        contentView = findViewById(R.id.expandCardContent)
        findViewById<View>(R.id.expandCardHeader).setOnClickListener {
            contentView.visibility = if (contentView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    fun setIconRes(@DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
    }

    fun setTitleRes(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setValue(value: String?) {
        valueView.text = value
    }
}
