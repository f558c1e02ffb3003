package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import me.com.bravono.R

// Back navigation icon used by the subscription detail screen.
internal val backButtonIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.back_icon),
        contentDescription = "back button",
    )
}
