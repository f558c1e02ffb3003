package me.com.synetra.theme.common

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Single colours, text styles and shapes that screens import by their own names.
 */

val accentColor: Color = Color(0xFF0B8457)
val borderColor: Color = Color(0xFFE0E0E0)
val colorError: Color = Color(0xFFD32F2F)
val colorIconTint: Color = Color(0xFF1A1A1A)
val colorPrimary: Color = Color(0xFF0B8457)
val colorTextPrimary: Color = Color(0xFF1A1A1A)
val colorWarning: Color = Color(0xFFF9A825)
val dividerColor: Color = Color(0xFFE0E0E0)
val handleColor: Color = Color(0xFFE0E0E0)
val highlightColor: Color = Color(0xFF0B8457)
val inactiveBackground: Color = Color(0xFFF5F5F5)
val inactiveTint: Color = Color(0xFF9AA0A6)
val negativeBalanceColor: Color = Color(0xFFD32F2F)
val neutralColor: Color = Color(0xFF9E9E9E)
val packageBackgroundColor: Color = Color(0xFFF5F5F5)
val primaryColor: Color = Color(0xFF0B8457)
val radioSelectedColor: Color = Color(0xFF0B8457)
val radioUnselectedColor: Color = Color(0xFF9AA0A6)
val scrimColor: Color = Color(0x99000000)
val secondaryColor: Color = Color(0xFF2E3A59)
val sectionHeaderBackground: Color = Color(0xFFF5F5F5)
val selectedColor: Color = Color(0xFF0B8457)
val spinnerColor: Color = Color(0xFF0B8457)
val unselectedColor: Color = Color(0xFF9AA0A6)
val GreenBorder: Color = Color(0xFF2E7D32)
val IndicatorActiveColor: Color = Color(0xFF0B8457)
val ScreenBackground: Color = Color(0xFFFFFFFF)
val SubscriptionGradientEnd: Color = Color(0xFFFFFFFF)
val SubscriptionGradientStart: Color = Color(0xFFD7F2E6)
val TextSecondary: Color = Color(0xFF5F6368)
@get:JvmName("getBodyTextStyleUpper")
val BodyTextStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val FaqTitleStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val PackageDescriptionStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
val PackageTitleStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val SmallBodyTextStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
val bodyStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val bodyTextStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val checkBoxTextStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val creditAmountStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val debitAmountStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val emptyStateTextStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val errorTextStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
val infoTextStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
val primaryButtonTextStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
val rowTextStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val secondaryButtonTextStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
val sectionHeaderTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val smallStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
val subscriptionTitleStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val textStyleBody: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val textStyleButton: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
val textStyleLink: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
val textStyleTitle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val titleTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
val transactionDateStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
val transactionTitleStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)

/** The app's font family. */
val appFontFamily: FontFamily = FontFamily.Default

/** Medium body text size. */
val textSizeMedium: TextUnit = 14.sp

/** Rounded shape of the buttons. */
val buttonShape: Shape = RoundedCornerShape(8.dp)

/** Rounded shape of cards and containers with the given corner radius. */
fun roundedShape(radius: Dp): Shape = RoundedCornerShape(radius)

/** Circular background of icons. */
val IconShape: Shape = CircleShape
