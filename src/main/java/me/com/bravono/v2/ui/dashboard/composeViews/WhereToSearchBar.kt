/*
 * Shows a rounded search bar whose hint text types itself out phrase by phrase, and turns taps
 * into dashboard events. WhereToSearchBar translates the phrase keys, and one launched coroutine
 * drives two pieces of state: the visible text and a finished flag that hides the cursor. Taps on
 * the icon or the hint send WhereToClicked, and taps on the divider cell or the skip label send
 * SkipDestination. Every tap target goes through noRippleClickable, which drops rapid repeats.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dashboard.navigation.DashboardEvent
import kotlinx.coroutines.delay
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.PaddingTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.providers.LocalTranslations

/**
 * Wait before each character appears, so a five-letter phrase takes 500 ms to type.
 */
private const val typingDelayMs = 100L
/**
 * How long a fully typed phrase stays before it is cleared and the next one starts; it is not
 * applied after the final entry.
 */
private const val phrasePauseMs = 1200L

@Composable
fun WhereToSearchBar(modifier: Modifier, phraseKeys: List<String>, onEvent: (DashboardEvent) -> Unit) {
    val translations = LocalTranslations.current
    // This is recomputed on every recomposition, but the remembered list and the coroutine below
    // only see the phrases from the first composition. phraseKeys must not be empty, because
    // last() is called on the result.
    val phrases: List<String> = phraseKeys.map { key -> translations.translate(key) }

    var displayText by remember { mutableStateOf("") }
    // The last phrase is typed once more at the end and stays on screen
    val phrasesWithSentinel = remember { phrases + phrases.last() }
    // Starts as finished when there is a single phrase, so the cursor never appears for a static
    // hint.
    var hasFinished by remember { mutableStateOf(phrases.size < 2) }

    // Types each phrase character by character, pausing between phrases; the cursor is hidden once done
    LaunchedEffect(Unit) {
        // A single phrase needs no animation and is shown in full at once.
        if (phrases.size <= 1) {
            hasFinished = true
            displayText = phrases.last()
            return@LaunchedEffect
        }
        // For ["A","BC"] the list is ["A","BC","BC"]. A is typed, held for 1200 ms and cleared,
        // then BC is typed and held, then BC is typed again and left in place.
        phrasesWithSentinel.forEachIndexed { index, phrase ->
            displayText = ""
            // Shows prefixes of growing length; an empty phrase gives an empty range and shows
            // nothing.
            for (i in 1..phrase.length) {
                delay(typingDelayMs)
                displayText = phrase.substring(0, i)
            }
            // Only the sentinel entry ends the loop without a pause, and setting the flag here
            // removes the cursor.
            if (index == phrasesWithSentinel.lastIndex) {
                hasFinished = true
            } else {
                delay(phrasePauseMs)
            }
        }
    }

    // The border and the surface use the same rounded shape, so the outline follows the clipped
    // corners.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(DimensionTokens.searchBarHeight)
            .border(
                BorderStroke(StrokeWidths.thin, LocalColorScheme.current.accent),
                RoundedCornerShape(SizeTokens.spacingLarge)
            ),
        shape = RoundedCornerShape(SizeTokens.spacingLarge),
        color = LocalColorScheme.current.surface,
        shadowElevation = ElevationTokens.searchBar
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = PaddingTokens.start, end = PaddingTokens.end),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_search_location),
                contentDescription = "Search Icon",
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable { onEvent(DashboardEvent.WhereToClicked) },
                colorFilter = ColorFilter.tint(LocalColorScheme.current.iconTint)
            )

            Spacer(Modifier.width(10.dp))

            // The weights split the width left after the icon and spacer as 1 : 0.05 : 0.2, so the
            // hint gets 80 percent, the divider cell 4 percent and the skip label 16 percent.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable {
                        onEvent(DashboardEvent.WhereToClicked)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = displayText,
                    style = MaterialTheme.typography.titleLarge
                )
                // The trailing bar acts as a typing cursor while the animation runs.
                if (!hasFinished) {
                    AppText(
                        text = "|",
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            }

            // The whole full-height cell around the thin divider is a skip target, not just the
            // line itself.
            Box(
                modifier = Modifier
                    .weight(0.05f)
                    .fillMaxHeight()
                    .noRippleClickable { onEvent(DashboardEvent.SkipDestination) },
                contentAlignment = Alignment.Center
            ) {
                Spacer(
                    Modifier
                        .height(DimensionTokens.dividerHeight)
                        .width(DimensionTokens.stroke)
                        .background(LocalColorScheme.current.divider)
                )
            }

            AppText(
                text = translations.translate("skip"),
                modifier = Modifier.weight(0.2f).padding(start = PaddingTokens.skipStart)
                    .noRippleClickable {
                        onEvent(DashboardEvent.SkipDestination)
                    },
                style = MaterialTheme.typography.titleMedium.copy(color = LocalColorScheme.current.accent)
            )
        }
    }
}

/**
 * Clickable without the ripple indication.
 *
 * Clicks fired less than [debounceMillis] after the last accepted one are ignored.
 */
private fun Modifier.noRippleClickable(debounceMillis: Long = 400L, onClick: () -> Unit): Modifier =
    composed {
        // Starts at zero, so the first click always passes the check. Composed gives each call
        // site its own timestamp, so the icon and the hint debounce independently of each other.
        var lastClickTimeMillis by remember { mutableStateOf(0L) }
        val interactionSource = remember { MutableInteractionSource() }

        clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            val timeSinceLastClick = currentTimeMillis - lastClickTimeMillis
            // A click at 1000 ms is accepted, one at 1300 ms is ignored, and one at 1450 ms is
            // accepted; ignored clicks leave the timestamp unchanged.
            if (timeSinceLastClick >= debounceMillis) {
                onClick()
                lastClickTimeMillis = currentTimeMillis
            }
        }
    }
