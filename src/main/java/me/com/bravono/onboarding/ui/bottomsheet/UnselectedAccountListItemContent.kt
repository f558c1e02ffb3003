/*
 * Renders one row of a radio-button account picker inside a lazy list. The class holds the full
 * list of linked accounts, a selection callback and a label string, and invoke is called for each
 * item with that item's index. Selection is read from each account through isSelected and is not
 * stored here. A click only reports the account through onOptionSelected, so the row changes only
 * once the caller supplies updated accounts.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import account.LinkedAccount

import me.com.synetra.theme.common.AppColors
import me.com.bravono.v2.ui.theme.AppTheme

/**
 * The index passed to invoke must lie within radioOptions, because every access indexes this list
 * directly and an out-of-range index throws.
 */
internal class UnselectedAccountListItemContent(
    val radioOptions: List<LinkedAccount>,
    val onOptionSelected: (LinkedAccount) -> Unit,
    val lastLoginTime: String
) {
    // One list row: divider, selectable radio entry with the account details and its last login time.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Divider(
            color = AppColors.dividerColor(),
            thickness = 1.dp
        )
        // This row's selectable modifier and the radio button fire the same callback, so a tap
        // anywhere on the row selects that account.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = radioOptions[index].isSelected(),
                    onClick = { onOptionSelected(radioOptions[index]) }
                )
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This inner row and the trailing text each take weight 1f and split the free width
            // evenly, so long login text is cut with an ellipsis at half the row.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = radioOptions[index].isSelected(),
                    onClick = { onOptionSelected(radioOptions[index]) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = AppColors.primaryColor(),
                        unselectedColor = Color.Black
                    )
                )
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 2.dp, end = 10.dp)
                ) {
                    userName(radioOptions[index])
                    userPhone(radioOptions[index])
                }
            }
            // Shows the label, a space, then lastLoginAt. When lastLoginAt is null, only the label
            // and a trailing space appear. The selected row uses Light weight and the others
            // ExtraLight.
            Text(
                text = lastLoginTime + " " + (radioOptions[index].lastLoginAt() ?: ""),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.bodyStyle().copy(
                    color = AppColors.textColor(),
                    fontWeight = if (radioOptions[index].isSelected()) FontWeight.Light
                    else FontWeight.ExtraLight
                )
            )
        }
    }
}
