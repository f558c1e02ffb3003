package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Row of [stars] stars for rating a support ticket; the first [rating] stars are filled. A tap on
 * a star reports its position (1-based) through [onRatingChanged], unless [readOnly] is set.
 */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Float,
    onRatingChanged: (Float) -> Unit,
    stars: Int = 5,
    readOnly: Boolean = false
) {
    Row(modifier = modifier) {
        for (index in 1..stars) {
            val selected = index <= rating
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = "$index",
                tint = if (selected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f),
                modifier = if (readOnly) Modifier else Modifier.clickable { onRatingChanged(index.toFloat()) }
            )
        }
    }
}
