package me.com.bravono.onboarding.utlis.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The back arrow of the onboarding screens; the same as BackButtonView. */
@Composable
fun BackButton(modifier: Modifier, onBackClick: () -> Unit) = BackButtonView(modifier, onBackClick)

/** A bar holding only the back arrow; the same as BackButtonView. */
@Composable
fun BackNavigationBar(modifier: Modifier, onBackClick: () -> Unit) = BackButtonView(modifier, onBackClick)

/** A blurred shadow drawn behind the element; the same as coloredShadowView. */
fun Modifier.customShadow(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
    modifier: Modifier = Modifier
) = coloredShadowView(color, borderRadius, blurRadius, offsetY, offsetX, spread, modifier)
