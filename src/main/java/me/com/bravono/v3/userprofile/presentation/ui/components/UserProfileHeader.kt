/*
 * Draws a user's profile header as a left-aligned column: an avatar box with initials over a
 * drawable, then the name and the email beneath it. Name and email are read from the Customer,
 * with null mapped to an empty string. A customer with no name therefore shows a blank name line,
 * and its initials are computed from an empty string. Colors come from the extended color scheme
 * local and spacing from the dimension tokens.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import me.com.bravono.R
import me.com.bravono.models.Customer
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.appTypography

@Composable
fun UserProfileHeader(
    modifier: Modifier = Modifier,
    user: Customer
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = DimensionTokens.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed avatar size bounds both children. Because later Box children draw above
        // earlier ones, the initials appear centered on top of the image.
        Box(
            modifier = Modifier.size(ComponentDimensionTokens.avatarSize),
            contentAlignment = Alignment.Center
        ) {
            // Filling only the height lets the image size itself to the avatar box's height.
            Image(
                painter = painterResource(R.drawable.card_expired),
                contentDescription = "",
                modifier = Modifier.fillMaxHeight()
            )
            // TextUtils2.run brings its getInitials extension into scope for the null-safe name.
            // maxLines = 1 keeps the initials on a single line inside the avatar.
            ZalneviaText(
                modifier = Modifier.padding(DimensionTokens.avatarTextPadding),
                text = TextUtils2.run { (user.name ?: "").getInitials() },
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = appTypography.titleSmall.copy(color = LocalColorScheme.current.textPrimary)
            )
        }
        // Top and bottom padding separate the name from the avatar above and the email below.
        ZalneviaText(
            modifier = Modifier.padding(
                top = DimensionTokens.nameTopPadding,
                bottom = DimensionTokens.nameBottomPadding
            ),
            text = user.name ?: "",
            style = appTypography.bodyMedium.copy(color = LocalColorScheme.current.textPrimary)
        )
        // The secondary text color sets the email apart from the primary-colored name above it.
        ZalneviaText(
            modifier = Modifier.padding(bottom = DimensionTokens.detailBottomPadding),
            text = user.email ?: "",
            style = appTypography.bodySmall.copy(color = LocalColorScheme.current.textSecondary)
        )

    }
}

/**
 * Renders the header with a default-constructed Customer, so the text shown depends on that
 * class's default name and email.
 */
@Composable
fun UserProfileHeaderPreview() {
    // AppTheme wraps the header so its LocalColorScheme.current reads get the app theme's extended
    // colors.
    AppTheme {
        UserProfileHeader(user = Customer())
    }
}
