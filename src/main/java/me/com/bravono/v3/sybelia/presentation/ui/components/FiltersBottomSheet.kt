/*
 * Shows a modal bottom sheet over a screen's content, where the user picks filter options and
 * applies them through actions sent upward. FiltersBottomSheet owns the sheet state and a
 * coroutine scope. It passes both to the caller's content, so that content can open the sheet, and
 * hands them to FilterSelection, the sheet body. FilterSelection stacks a top bar, a header with
 * reset, an option list and an apply button. The option list shows either every filter, whose
 * options can be cleared, or only the current filter's options, and it edits a local copy of the
 * selection map. Applying sends the selection and a load request; the applied flag that comes back
 * in state either closes the sheet and logs analytics or shows a toast.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import me.com.synetra.theme.common.AppColors
import sybelia.SybeLiaFilters
import sybelia.Options as SybeLiaOption
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.utils.androidComponents.ToastHelper
import me.com.bravono.onboarding.utlis.formatText
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import androidx.compose.foundation.layout.height
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.components.PrimaryButton as AppButton
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.providers.LocalTranslations

/**
 * Sheet body. It reads the current filter, the selection map and the apply result from state, and
 * hides the sheet through dismiss, which only launches the hide animation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterSelection(
    scope: CoroutineScope,
    sybeLiaState: SybeLiaState,
    onSybeLiaAction: (SybeLiaAction) -> Unit,
    dismiss : () ->Unit
) {
    val context = LocalContext.current
    val translationManager = LocalTranslations.current
    val currentFilter = sybeLiaState.currentFilter
    val selectedFilterMap = sybeLiaState.selectedFilterMap
    val isSybeLiaFilterApplied = sybeLiaState.isSybeLiaFilterApplied
    // Checked on every composition while an apply result is present
    isSybeLiaFilterApplied?.let {isApplied->
        if (isApplied) {
            // A true result closes the sheet before logging the sort or filter apply event; a
            // false result keeps the sheet open and shows the translated "select_option" toast.
            dismiss.invoke()
            trackFilterApply(currentFilter?.filterName)
        } else
            ToastHelper.showToast(context, translationManager.translate("select_option"))
    }


    // Reset hides the sheet first and waits 500 ms before sending ResetFilter, which is longer
    // than the 400 ms hide animation, so the option list is not visibly cleared while the sheet
    // slides away. It runs on the scope passed in from FiltersBottomSheet rather than a scope tied
    // to this content.
    val onReset: () -> Unit =  {
        dismiss()
        scope.launch {
            delay(500)
            onSybeLiaAction(SybeLiaAction.ResetFilter(currentFilter))
        }
    }


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = DimensionTokens.horizontalPadding())
        ) {
            FilterTopBar(dismiss)
            FilterHeader(translationManager,currentFilter?.nameKey,onReset)
            FilterOptionsContent(sybeLiaState,currentFilter,selectedFilterMap,onSybeLiaAction,translationManager)
            // The apply button gets the selection map from state, not the local copies held by the
            // option lists, so an edit reaches Apply only after OnFilterOptionSelected has updated
            // state.
            FilterApplyButton(translationManager,selectedFilterMap,onSybeLiaAction)
            Spacer(modifier = Modifier.height(DimensionTokens.spacingMedium()))
        }

}
/**
 * Drag indicator centred at the top, with a close icon at the top end that calls onDismiss.
 */
@Composable
private fun FilterTopBar(onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
    ) {
        Image(
            modifier = Modifier
                .padding(top = DimensionTokens.indicatorTopPadding())
                .align(Alignment.CenterHorizontally),
            painter = painterResource(R.drawable.slider_indicator),
            contentDescription = "slider_indicator",
            contentScale = ContentScale.Fit
        )
        Box(
            modifier = Modifier
                .padding(top = DimensionTokens.closeButtonTopPadding())
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Image(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable {
                        onDismiss.invoke()
                    },
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Dismiss filter sheet"
            )
        }
    }
}
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FiltersBottomSheet(
    sybeLiaState: SybeLiaState,
    onSybeLiaAction: (SybeLiaAction) -> Unit,
    activityContentScope: @Composable (ModalBottomSheetState, CoroutineScope) -> Unit
) {
    // Remembered so the same 400 ms tween is reused across recompositions for both showing and
    // hiding.
    val animationSpec = remember { tween<Float>(durationMillis = 400) }
    // Starts hidden; skipHalfExpanded makes the sheet move only between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = animationSpec,
        skipHalfExpanded = true,
    )
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetContent = {

            FilterSelection(scope, sybeLiaState, onSybeLiaAction, dismiss = { scope.launch { sheetState.hide() } })
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetElevation = 5.dp,
        sheetBackgroundColor = Color.White
    ) {
        // The caller's content gets the same sheet state and scope, for example to launch show()
        // from a button.
        activityContentScope(sheetState, scope)
    }
}

/**
 * Radio list for the current filter alone, where one option stays selected once chosen.
 */
@Composable
private fun SingleFilterOptions(
    sybeLiaState: SybeLiaState,
    currentFilter: SybeLiaFilters?,
    map: Map<SybeLiaFilters, SybeLiaOption>,
    translationManager: TranslationManager,
    onSybeLiaAction: (SybeLiaAction) -> Unit
) {
    // With no current filter, nothing is drawn.
    if(currentFilter==null)return
    // Options come from the state's currentFilterOptions, not from currentFilter.options.
    val list = sybeLiaState.currentFilterOptions
    // Local editable copy of the selection map, rebuilt whenever a different map instance is
    // passed in. Taps change the copy, and the whole copy, including other filters' entries, is
    // sent upward.
    val selectedOptions = remember(map) {
        mutableStateMapOf<SybeLiaFilters, SybeLiaOption>().apply {
            putAll(map)
        }
    }
    LazyColumn(
        modifier = Modifier
            .padding(top = DimensionTokens.spacingMedium())
    ) {
        items(list.size) { index ->
            val option = list[index]
            // Example: if the map holds currentFilter to option B, only the row for B shows as
            // selected.
            val isSelected: Boolean = selectedOptions[currentFilter] == option
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = DimensionTokens.spacingMedium())
                    .selectable(
                        selected = isSelected,
                        role = Role.RadioButton,
                        onClick = {
                            // A single-choice filter keeps its selected option when tapped again
                            if (isSelected) {
                                onSybeLiaAction(SybeLiaAction.OnFilterOptionSelected(selectedOptions))
                            } else {
                                // Replaces only this filter's entry; entries for other filters in
                                // the copy stay as they were.
                                selectedOptions[currentFilter] = option
                                onSybeLiaAction(SybeLiaAction.OnFilterOptionSelected(selectedOptions))
                            }
                        }
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The option title is turned into a key with toString, translated, then formatted.
                AppText(
                    text = formatText(translationManager.translate(option.title.toString())),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.styles().optionLabel().copy(color = LocalColorScheme.current.textPrimary()),
                )
                // onClick is null, so the radio only shows the state and the Row's selectable
                // modifier handles taps and accessibility.
                RadioButton(
                    selected = isSelected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = AppColors.selectedColor(),
                        unselectedColor = AppColors.unselectedColor()
                    ),
                )
            }

        }
    }
}

/**
 * Logs an apply tap for analytics; a null filter name logs nothing.
 */
private fun trackFilterApply(filterName: String?) {
    filterName?.let {filterName->
        val event = if (filterName.contains(SybeLiaViewModel.SybeLiaFilterName.SORT.value, true))
            Pair("sybelia_sort_apply_tap", "sybelia_sort_apply_tap")
        else
            Pair("sybelia_filter_apply_tap", "sybelia_filter_apply_tap")

        AnalyticsTracker.getInstance()
            .trackConversion(event.first, "sybelia_filter_screen")
        AnalyticsTracker.getInstance().trackEvent(event.second, "sybelia_filter_screen")
    }
}

/**
 * Lists every filter except the one matching recommendationsFilter, each with a translated heading
 * and its own radio list.
 */
@Composable
private fun AllFilterOptions(
    sybeLiaState: SybeLiaState,
    map: Map<SybeLiaFilters, SybeLiaOption>,
    translationManager: TranslationManager,
    onSybeLiaAction: (SybeLiaAction) -> Unit
) {
    val list = sybeLiaState.allFilters.filter {
        // A null recommendationsFilter keeps every filter. Otherwise the filter is dropped by matching
        // filterName, not by object equality.
        sybeLiaState.recommendationsFilter==null || it.filterName != sybeLiaState.recommendationsFilter.filterName
    }
    // Same local copy scheme as in SingleFilterOptions, rebuilt when the passed map instance
    // changes.
    val selectedOptions = remember(map) {
        mutableStateMapOf<SybeLiaFilters, SybeLiaOption>().apply {
            putAll(map)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        list.forEach { filter ->
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    text = formatText(translationManager.translate(filter.nameKey.toString())),
                    modifier = Modifier.padding(top = DimensionTokens.spacingMedium()),
                    style = AppTypography.styles().sectionTitle().copy(color = LocalColorScheme.current.textPrimary()),
                )
                LazyColumn(
                    modifier = Modifier.padding(top = DimensionTokens.spacingMedium())
                ) {
                    items(filter.options.size) { index ->
                        val option = filter.options[index]
                        // Each filter has at most one entry in the map, so at most one row per
                        // filter is selected.
                        val isSelected: Boolean = selectedOptions[filter] == option
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = DimensionTokens.spacingMedium())
                                .selectable(
                                    selected = isSelected,
                                    role = Role.RadioButton,
                                    onClick = {
                                        if (isSelected) {
                                            // Unlike the single-filter list, tapping the selected
                                            // option clears that filter. Example: A to x, tap x,
                                            // and A is removed; tap y, and A maps to y.
                                            selectedOptions.remove(filter)
                                            onSybeLiaAction(SybeLiaAction.OnFilterOptionSelected(selectedOptions))
                                        } else {
                                            selectedOptions[filter] = option
                                            onSybeLiaAction(SybeLiaAction.OnFilterOptionSelected(selectedOptions))
                                        }
                                    }
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) lets a long title take the remaining width and end in an
                            // ellipsis before the radio.
                            AppText(
                                text = formatText(translationManager.translate(option.title.toString())),
                                modifier = Modifier.weight(1f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.styles().optionLabel().copy(color = LocalColorScheme.current.textPrimary()),
                            )
                            RadioButton(
                                selected = isSelected,
                                onClick = null,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = AppColors.selectedColor(),
                                    unselectedColor = AppColors.unselectedColor()
                                ),
                            )
                        }

                    }
                }
            }
        }
    }
}

@Composable
private fun FilterApplyButton(
    translationManager: TranslationManager,
    map: Map<SybeLiaFilters, SybeLiaOption>,
    onSybeLiaAction: (SybeLiaAction) -> Unit
) {
    // toMap() passes a new map, so the applied set does not change with later edits to the
    // selection map. SetAppliedFilter is sent before the load request.
    AppButton(
        text = translationManager.translate("apply"),
        onClick = {
            onSybeLiaAction(SybeLiaAction.SetAppliedFilter(map.toMap()))
            // The load of the applied filters reports whether any applied, which closes the sheet.
            onSybeLiaAction(SybeLiaAction.GetFilteredRestaurants(ctaFilter = true))
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = DimensionTokens.spacingMedium())
    )
}

/**
 * Header row with the translated filter title on the left and a clickable reset label on the
 * right.
 */
@Composable
private fun FilterHeader(
    translationManager: TranslationManager,
    title: String?,
    onReset: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = DimensionTokens.headerTopPadding()),

        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = formatText(translationManager.translate(title.toString())),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.styles().headerTitle().copy(color = LocalColorScheme.current.textPrimary()),
        )
        AppText(
            text = translationManager.translate("reset"),
            modifier = Modifier.clickable {
                onReset()
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.styles().resetLabel().copy(color = LocalColorScheme.current.textPrimary()),
        )

    }
}

/**
 * Chooses the view by filter name: the FILTERS name shows every filter, and any other name or a
 * null filter goes to the single-filter list, which draws nothing for null.
 */
@Composable
private fun FilterOptionsContent(
    sybeLiaState: SybeLiaState,
    currentFilter: SybeLiaFilters?,
    map: Map<SybeLiaFilters, SybeLiaOption>,
    onSybeLiaAction: (SybeLiaAction) -> Unit,
    translationManager: TranslationManager,
) {
    if(currentFilter?.filterName ==SybeLiaViewModel.SybeLiaFilterName.FILTERS.value)
        AllFilterOptions(sybeLiaState, map, translationManager, onSybeLiaAction)
    else SingleFilterOptions(sybeLiaState, currentFilter, map, translationManager,onSybeLiaAction)
}
