/*
 * Renders the ETA block of the post-acceptance screen from an AcceptanceState. PostAcceptanceETA
 * draws nothing for a null state; otherwise it stacks ETATextual above a row of evenly weighted
 * progress bars built from the state's linearProgressBarStateList. ETATextual takes its headline
 * and sub-heading from the state and swaps in courtesy strings only for a DriverArrived state
 * whose courtesy state is not Hidden. It also adds a trailing element chosen by the state's
 * variant, and formatWaitingMessageWithBoldTime builds the bolded courtesy sub-heading.
 * PostAcceptanceEtaPreviews holds preview content, including rows that switch from InitialLoading
 * to a final variant after a staggered delay.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.LinearProgressBar
import me.com.synetra.components.LoadState
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

// -----------------------------------------------------------------------------
// Progress UI
// -----------------------------------------------------------------------------

/**
 * Displays one linear progress bar per item, arranged in a horizontal row.
 *
 * Items are evenly distributed across the available width.
 *
 * @param items list of [LoadState] values, one per progress bar
 * @param animate whether the progress bars animate
 * @param modifier [Modifier] applied to the row container
 */
@Composable
private fun ETALinearProgressBars(
    items: List<LoadState>,
    animate: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The horizontal padding is appended after the caller's modifier, so the bars are inset by
    // DimensionTokens.medium inside whatever width the caller gives. The spacedBy gap of
    // DimensionTokens.small goes only between bars, not at the two ends.
    Row(
        modifier = modifier
            .padding(horizontal = DimensionTokens.medium),
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.small),
    ) {
        // Each bar gets weight 1f, so n bars share equally the width left after n − 1 gaps; for
        // example, four bars split the inner width minus three small gaps. An empty list renders
        // an empty padded row.
        items.forEach { item ->
            LinearProgressBar(
                modifier = Modifier.weight(1f),
                progressBarState = item,
            )
        }
    }
}

// -----------------------------------------------------------------------------
// Post-Acceptance ETA
// -----------------------------------------------------------------------------

/**
 * Renders the ETA text section of the post-acceptance screen.
 *
 * Displays the headline and sub-heading of [state] next to a state-specific element:
 *
 * - [AcceptanceState.InitialLoading]:
 *   Shows a loading placeholder.
 *
 * - [AcceptanceState.DriverArrived]:
 *   Shows the state's icon.
 *
 * - [AcceptanceState.RideStarted]:
 *   Shows the arrival label and time value, or a loading placeholder while the time is blank.
 *
 * - [AcceptanceState.DriverOnWay]:
 *   Shows the time value, or a loading placeholder while it is blank.
 *
 * When [state] is [AcceptanceState.DriverArrived] and [courtesyState] is not
 * [CourtesyState.Hidden], the sub-heading is replaced with [courtesyTime], whose
 * time is shown in bold.
 *
 * If [courtesyState] is then [CourtesyState.Expired], the headline is replaced with
 * [courtesyText].
 *
 * @param state The current acceptance state to render.
 * @param modifier Modifier applied to the root row.
 * @param courtesyState Optional courtesy-waiting state controlling displayed content.
 * @param courtesyTime Optional replacement sub-heading during courtesy waiting.
 * @param courtesyText Optional replacement headline when courtesy has expired.
 */
@Composable
fun ETATextual(
    state: AcceptanceState,
    modifier: Modifier = Modifier,
    courtesyState: CourtesyState? = CourtesyState.Hidden,
    courtesyTime: String? = null,
    courtesyText: String? = null,
) {
    // A null courtesyState also makes this true for DriverArrived, because null is not an instance
    // of Hidden. This flag gates both the headline swap and the sub-heading swap below.
    val isCountdownActive: Boolean =
        state is AcceptanceState.DriverArrived && courtesyState !is CourtesyState.Hidden

    // The headline changes only for an active countdown in the Expired state. A null courtesyText
    // falls back to the state's own headline, so an expired courtesy without text looks the same
    // as the normal headline.
    val headlineText: String =
        if (isCountdownActive && courtesyState is CourtesyState.Expired) {
            courtesyText ?: state.headlineText
        } else {
            state.headlineText
        }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The negative spacing pulls the sub-heading up by DimensionTokens.extraSmall, so the two
        // lines sit tighter than their default line boxes. Weight 1f lets this column take all the
        // width the trailing element does not use.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(-DimensionTokens.extraSmall),
        ) {
            // The text is kept to a single line with an ellipsis, so a long headline cannot grow
            // the row or push the trailing ETA element out of place.
            Text(
                text = headlineText,
                modifier = Modifier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium,
            )

            // Both conditions are needed: an active countdown with a null courtesyTime falls
            // through to the state's normal sub-heading. Unlike the normal sub-heading, the
            // courtesy line is forced to black and gets extra top padding.
            if (isCountdownActive && courtesyTime != null) {
                Text(
                    text = formatWaitingMessageWithBoldTime(courtesyTime),
                    modifier = Modifier.padding(top = DimensionTokens.medium),
                    color = Color.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                Text(
                    text = state.subHeadingText,
                    modifier = Modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // Picks the element to the right of the text column from the state's runtime type.
        // InitialLoading always gets the placeholder, while the other branches depend on the
        // state's own fields.
        when (state) {
            is AcceptanceState.InitialLoading -> EtaLoadingPlaceholder()
            is AcceptanceState.DriverArrived -> {
                // An icon resource id of 0 means no icon. Nothing is drawn on the right, and
                // painterResource is called only for a nonzero id.
                if (state.icon != 0) Image(
                    painter = painterResource(state.icon),
                    contentDescription = null,
                    modifier = Modifier
                        .shadow(
                            elevation = ElevationTokens.small,
                            shape = CircleShape,
                            ambientColor = LocalColorScheme.current.shadow,
                            spotColor = LocalColorScheme.current.shadow,
                        )
                        .size(ComponentDimensionTokens.iconSize),
                )
            }

            is AcceptanceState.RideStarted -> {
                // A blank time, including one made only of whitespace, shows the loading
                // placeholder instead. The label and the value therefore appear together or not at
                // all.
                if (state.time.isNotBlank()) {
                    Column(
                        horizontalAlignment = Alignment.End
                    ) {
                        // Both texts are shifted down by 4.dp with offset. Offset moves only where
                        // they are drawn, not the measured layout, so the column's height and the
                        // row's alignment stay the same.
                        Text(
                            text = state.arrivalText,
                            modifier = Modifier.offset(y = 4.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = state.time,
                            modifier = Modifier.offset(y = 4.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.headlineSmall.copy(
                                color = MaterialTheme.colorScheme.primary
                            )
                        )
                    }
                } else {
                    EtaLoadingPlaceholder()
                }
            }

            is AcceptanceState.DriverOnWay -> {
                // Uses the same blank check as RideStarted, but shows only the time value, and
                // draws it through ZalneviaText rather than the material Text.
                if (state.time.isNotBlank()) {
                    ZalneviaText(
                        text = state.time,
                        modifier = Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            color = MaterialTheme.colorScheme.primary
                        )
                    )
                } else {
                    EtaLoadingPlaceholder()
                }
            }
        }
    }
}

/**
 * Top-level ETA section. For a non-null state it draws the text block, a small gap, the progress
 * bars when allowed, and then a larger gap; the courtesy parameters pass unchanged to ETATextual.
 */
@Composable
fun PostAcceptanceETA(
    modifier: Modifier = Modifier,
    state: AcceptanceState?,
    animate: Boolean = false,
    courtesyState: CourtesyState? = CourtesyState.Hidden,
    courtesyTime: String? = null,
    courtesyText: String? = null,
) {
    // A null state renders nothing at all, not even the spacers, so the whole section takes no
    // space.
    state?.let {
        Column(
            modifier = modifier,
        ) {
            ETATextual(
                state = state,
                modifier = Modifier,
                courtesyState = courtesyState,
                courtesyTime = courtesyTime,
                courtesyText = courtesyText
            )
            // This spacer and the large one below are drawn whether or not the progress row
            // appears. A RideStarted state with three or fewer bar states, including an empty
            // list, still leaves small plus large spacing under the text.
            Spacer(Modifier.height(DimensionTokens.small))
            // A started ride only shows its progress when it has more than three steps
            if (state !is AcceptanceState.RideStarted || state.linearProgressBarStateList.size > 3) {
                ETALinearProgressBars(
                    items = state.linearProgressBarStateList,
                    animate = animate,
                )
            }
            Spacer(Modifier.height(DimensionTokens.large))
        }
    }
}

/**
 * Previews [PostAcceptanceETA] switching between [AcceptanceState] variants.
 */
@Composable
fun PreviewETAComponent() = AppTheme { PostAcceptanceEtaPreviews.animated() }

/**
 * Previews [ETALinearProgressBars] with several [LoadState] combinations.
 */
@Composable
private fun PreviewETALinearProgressBars() = AppTheme { PostAcceptanceEtaPreviews.buttons() }

/**
 * Previews [ETATextual] with the [AcceptanceState] variants.
 */
@Composable
private fun PreviewETATextual() = AppTheme { PostAcceptanceEtaPreviews.header() }

/**
 * Formats a waiting message by making the first time pattern in it bold.
 *
 * A matched am/pm marker is upper-cased. If no time pattern is matched, the
 * message is returned without styling.
 *
 * @param message The waiting message containing time to be bolded.
 *
 * ## Examples
 * - `"Up to 1 min"` → plain, nothing to bold
 * - `"Please wait, Driver will arrive at 06:30pm"` → bolds `06:30PM`
 */
@Composable
private fun formatWaitingMessageWithBoldTime(message: String): AnnotatedString = buildAnnotatedString {
    // Matches one or two hour digits, a colon, two minute digits, one optional whitespace and an
    // optional am/pm marker in all-upper or all-lower case. A mixed-case marker such as "Pm" is
    // not part of the match, so only the numeric part and any space before it would be bolded.
    val regex = Regex("\\d{1,2}:\\d{2}\\s?(?:AM|PM|am|pm)?")
    // find returns only the first match, so in a message holding two times only the earlier one is
    // bolded.
    val match = regex.find(message)
    if (match != null) {
        val raw = match.value
        // Both replacements ignore case, so the marker letters become upper case while the digits
        // and any space stay as they are. For example, "06:30pm" becomes "06:30PM", the same
        // length as the raw match.
        val normalized = raw
            .replace("am", "AM", ignoreCase = true)
            .replace("pm", "PM", ignoreCase = true)
        // range.last is inclusive, so adding one gives the exclusive end index that substring
        // expects. For "at 06:30pm" the match covers indices 3..9 and end is 10.
        val start = match.range.first
        val end = match.range.last + 1

        // Text before and after the match is appended without styling. The result keeps the
        // original message apart from the upper-cased marker and the Black weight on the time.
        append(message.substring(0, start))
        withStyle(SpanStyle(fontWeight = FontWeight.Black)) {
            append(normalized)
        }
        append(message.substring(end))
    } else {
        append(message)
    }
}

// -----------------------------------------------------------------------------
// Previews
// -----------------------------------------------------------------------------

internal data object PostAcceptanceEtaPreviews {
    /**
     * Previews each final state appearing after a loading phase, one row per scenario, with each
     * row holding its own state.
     */
    @Composable
    fun animated() {
        // Every scenario pairs the same InitialLoading state with a final variant and a label. The
        // label is also the key for remember and LaunchedEffect below, so changing a label
        // restarts that row's switch.
        val scenarios = listOf(
            Triple(
                AcceptanceState.InitialLoading("", "", isArabicLocale = false),
                AcceptanceState.InitialLoading("", "", isArabicLocale = false),
                "InitialLoading",
            ),
            Triple(
                AcceptanceState.InitialLoading("", "", isArabicLocale = false),
                AcceptanceState.DriverOnWay("", "", time = "Alex • AB 12CD"),
                "DriverOnWay",
            ),
            Triple(
                AcceptanceState.InitialLoading("", "", isArabicLocale = false),
                AcceptanceState.DriverArrived("", "", icon = 0),
                "DriverArrived"
            ),
            Triple(
                AcceptanceState.InitialLoading("", "", isArabicLocale = false),
                AcceptanceState.DriverArrived("", subHeadingText = "Up to 2 min waiting", icon = 0),
                "DriverArrivedWaiting"
            ),
            Triple(
                AcceptanceState.InitialLoading("", "", isArabicLocale = false),
                AcceptanceState.RideStarted("", "", arrivalText = "", time = ""),
                "RideStarted"
            ),
        )

        Column(
            modifier = Modifier
                .padding(DimensionTokens.medium)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.medium),
        ) {
            scenarios.forEachIndexed { index, (initialState, finalState, animateLabel) ->
                var currentState by androidx.compose.runtime.remember(animateLabel) {
                    androidx.compose.runtime.mutableStateOf<AcceptanceState>(initialState)
                }

                // The effect first sets the row back to its initial state, then waits 1000 ms plus
                // 200 ms times the index before switching. Index 0 switches at 1000 ms and index 4
                // at 1800 ms, so the rows change one after another.
                androidx.compose.runtime.LaunchedEffect(animateLabel) {
                    currentState = initialState
                    kotlinx.coroutines.delay(1000L + (index * 200L)) // Staggered delay for a staggered effect
                    currentState = finalState
                }

                Column(verticalArrangement = Arrangement.spacedBy(DimensionTokens.extraSmall)) {
                    // The caption prints both states through their toString output.
                    androidx.compose.material3.Text("$initialState -> $finalState", color = LocalColorScheme.current.onBackground)
                    // The state passed here is never null, so PostAcceptanceETA always renders its
                    // text, spacers and the bar row allowed for the current state.
                    PostAcceptanceETA(
                        state = currentState,
                        animate = true,
                    )
                }
            }
        }
    }

    /**
     * Draws ETATextual alone for each variant, without any state changes or progress bars.
     */
    @Composable
    fun header() {
        // Uses the same variants as animated, but with a non-blank RideStarted time, so the
        // arrival label and value branch is shown instead of the placeholder.
        val mas: MutableList<AcceptanceState> = mutableListOf(
            AcceptanceState.InitialLoading("", "", isArabicLocale = false),
            AcceptanceState.DriverOnWay(
                "", "", time = "Alex • AB 12CD",
            ),
            AcceptanceState.DriverArrived("", "", icon = 0),
            AcceptanceState.DriverArrived(
                "", subHeadingText = "Up to 2 min waiting", icon = 0,
            ),
            AcceptanceState.RideStarted("", "", arrivalText = "", time = "0:12:45")
        )

        Column(
            modifier = Modifier
                .padding(DimensionTokens.medium)
                .fillMaxWidth(),
        ) {
            mas.forEach { item ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(DimensionTokens.extraSmall),
                ) {
                    // Each row is labelled with the runtime class's simple name, so the two
                    // DriverArrived rows share a label.
                    androidx.compose.material3.Text(
                        text = item::class.java.simpleName,
                        color = LocalColorScheme.current.onBackground,
                    )
                    // Each row uses the default courtesy state Hidden, so no courtesy replacement
                    // appears in these rows.
                    ETATextual(
                        state = item,
                    )
                }
            }
        }
    }

    /**
     * Everything goes into one Column spaced by DimensionTokens.medium, so every caption, label
     * and bar row is separated by that gap.
     */
    @Composable
    fun buttons() = Column(
        modifier = Modifier
            .padding(DimensionTokens.medium),
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.medium),
    ) {
        // Starting combinations of two- and four-segment lists. Each list becomes one row of
        // equally weighted bars.
        val mas = mutableListOf(
            listOf<LoadState>(LoadState.Completed.INSTANCE, LoadState.InProgress.INSTANCE),
            listOf<LoadState>(LoadState.Completed.INSTANCE, LoadState.Completed.INSTANCE),
            listOf<LoadState>(
                LoadState.Idle.INSTANCE,
                LoadState.Completed.INSTANCE,
                LoadState.InProgress.INSTANCE,
                LoadState.InProgress.INSTANCE
            ),
            listOf<LoadState>(
                LoadState.Idle.INSTANCE,
                LoadState.Idle.INSTANCE,
                LoadState.InProgress.INSTANCE,
                LoadState.InProgress.INSTANCE
            ),
            listOf<LoadState>(
                LoadState.Completed.INSTANCE,
                LoadState.Completed.INSTANCE,
                LoadState.Completed.INSTANCE,
                LoadState.Completed.INSTANCE
            ),
        )

        // Extra variants with 3 and 4 segments
        mas.add(listOf(LoadState.Completed.INSTANCE, LoadState.InProgress.INSTANCE, LoadState.InProgress.INSTANCE))
        mas.add(
            listOf(
                LoadState.Completed.INSTANCE,
                LoadState.Completed.INSTANCE,
                LoadState.InProgress.INSTANCE,
                LoadState.InProgress.INSTANCE
            )
        )

        // Each combination is drawn twice, first with animate false and then with animate true. A
        // line with the list's toString comes first, and each bar row sits under its own caption.
        mas.forEach { item ->
            androidx.compose.material3.Text(
                text = item.toString(),
                color = LocalColorScheme.current.onBackground,
            )
            androidx.compose.material3.Text(
                text = "No Animation on First load.",
            )
            // fillMaxWidth comes before the row's own horizontal padding, so the bars span the
            // full width minus that inset on both sides.
            ETALinearProgressBars(
                modifier = Modifier.fillMaxWidth(),
                items = item,
                animate = false,
            )
            androidx.compose.material3.Text(
                text = "Animation on First load.",
            )
            ETALinearProgressBars(
                modifier = Modifier.fillMaxWidth(),
                items = item,
                animate = true,
            )
        }
    }
}
