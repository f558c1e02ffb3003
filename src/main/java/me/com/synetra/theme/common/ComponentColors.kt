package me.com.synetra.theme.common

import androidx.compose.ui.graphics.Color

/** Background of the small status labels. */
val labelBackgroundColor: Color = Color(0xFFE8F5E9)

/** Text of the small status labels. */
val labelTextColor: Color = Color(0xFF2E7D32)

/** Secondary text under a title, such as a card's subtitle. */
val SubTextColor: Color = Color(0xFF5F6368)

/** The brand colour for tinting icons outside a theme. */
val PrimaryColor: Color = Color(0xFF0B8457)
