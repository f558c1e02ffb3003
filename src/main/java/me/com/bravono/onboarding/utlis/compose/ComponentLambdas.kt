/*
 * Holds reusable composable slot lambdas: an empty one for slots that must render nothing, and two
 * back-navigation icons drawn from drawable resources.
 */
package me.com.bravono.onboarding.utlis.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import me.com.bravono.R
import me.com.synetra.theme.common.AppColors

object ComponentLambdas {

    val emptyContentLambda: @Composable () -> Unit = {}

    /**
     * Tinted with the theme's icon colour, unlike backImageLambda, which passes no tint.
     */
    val backArrowLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.back_arrow),
            contentDescription = "Back Arrow",
            tint = AppColors.iconTint(),
        )
    }

    val backImageLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.back_nav_img),
            contentDescription = "back image",
        )
    }
}
