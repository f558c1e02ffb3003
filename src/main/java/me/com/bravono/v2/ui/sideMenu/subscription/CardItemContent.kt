/*
 * Draws one row of a saved-card radio list inside a lazy list. The caller passes the whole card
 * list, the selected position and a selection callback, and renderItem draws the card at a given
 * index. No selection state is held here: tapping a row calls onSelect with that index, and the
 * checked row changes only when a new selectedIndex is passed in.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.RadiusTokens
import me.com.bravono.R
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

/**
 * selectedIndex and cards are fixed at construction, so showing a different selection needs a new
 * instance.
 */
internal class CardItemContent(
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
    private val cards: List<HyperPayCardRecord>
) {
    /**
     * index must be within the bounds of cards, otherwise the cards[index] lookups throw.
     */
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembering the lambda, keyed on onSelect and index, keeps the same click handler
            // across recompositions. A new one is made only when either key changes.
            val onClick = remember(onSelect, index) { { onSelect(index) } }
            // The whole row is the tap target, with radio-button semantics. clip comes before
            // selectable so the press ripple stays inside the rounded corners, and the inner
            // padding comes after so the touch area includes it.
            Row(
                modifier = Modifier
                    .padding(top = DimensionTokens.itemSpacing())
                    .clip(RoundedCornerShape(RadiusTokens.cornerRadius()))
                    .selectable(
                        selected = selectedIndex == index,
                        onClick = onClick,
                        role = Role.RadioButton,
                    )
                    .padding(
                        horizontal = DimensionTokens.horizontalPadding(),
                        vertical = DimensionTokens.verticalPadding()
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Weights 1, 8 and 1 split the content width, so a 300dp row gives the icon, text
                // and radio about 30, 240 and 30dp.
                Image(
                    painter = painterResource(id = cards[index].brandIconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                )
                // The card number is the single format argument of the string resource.
                Text(
                    text = stringResource(
                        id = R.string.mada_payment_method_card_number,
                        cards[index].cardNumber
                    ),
                    modifier = Modifier
                        .weight(8f)
                        .padding(horizontal = 5.dp, vertical = 0.dp),
                    style = AppTypography.body()
                )
                // onClick is null, so the radio takes no taps of its own. The row's selectable
                // handles them, and the button only mirrors selectedIndex == index.
                RadioButton(
                    selected = selectedIndex == index,
                    onClick = null,
                    modifier = Modifier.weight(1F),
                    colors = RadioButtonDefaults.colors(AppColors.selectedColor(), AppColors.unselectedColor()),
                )
            }
            // This matches the row's top padding, then a thin divider separates this entry from
            // the next.
            Spacer(modifier = Modifier.height(DimensionTokens.itemSpacing()))
            Divider(
                modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                color = colorResource(id = R.color.devider_color),
                thickness = 0.2f.dp,
                startIndent = 0.dp
            )
        }
    }
}
