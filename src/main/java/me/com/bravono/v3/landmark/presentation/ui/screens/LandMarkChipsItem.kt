/*
 * Adapts a chip to the LazyItemsContent callback: invoke casts its untyped scope and index, then
 * LandMarkChip reads that category and the shared selection state.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import content.LazyItemsContent
import data.landmark.LandmarkCategory
import me.com.synetra.components.ChipItem

// Renders the chip for one landmark category; the chip at the selected index is shown as selected.
internal class LandMarkChipsItem(
    private val items: List<LandmarkCategory>,
    private val selectedIndex: MutableState<Int>,
    private val onChipClick: (Int) -> Unit
) : LazyItemsContent {
    @Composable
    fun LandMarkChip(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val item = items[index]
        // A null local title becomes an empty label; the click only reports the index to
        // onChipClick and does not change selectedIndex itself.
        ChipItem(
            item.getLocalTitle().orEmpty(),
            index == selectedIndex.value,
            { onChipClick(index) }
        )
    }

    override fun invoke(
        scope: Any,
        index: Any,
        composer: Any,
        changed: Any
    ) {
        LandMarkChip(scope as LazyItemScope, index as Int);
    }
}
