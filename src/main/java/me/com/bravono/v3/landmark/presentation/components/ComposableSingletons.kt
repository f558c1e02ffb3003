/*
 * Holds shared composable lambdas, with one nested object per component. Each lambda is built once
 * by composableLambdaInstance under a fixed integer key, so callers reuse the same instance. Every
 * lambda has the same shape: it runs its body unless the masked changed flags and the composer's
 * skipping state allow a skip, in which case skipToGroupEnd keeps the earlier output. Trace events
 * wrap the body only while a trace is in progress, and each uses the lambda's own key. The bodies
 * draw a search icon, call SearchInputField, SearchTopBar and unSaveBottomSheetContent with fixed
 * arguments, or place a shimmer inside a Column layout node emitted by hand.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import me.com.bravono.R
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens

/**
 * Namespace object only; its sole contents are the nested objects and their lambda fields.
 */
object ComposableSingletons {

    object SearchInputFieldKt {
        /**
         * Draws the search drawable with no content description. It is padded from the start by
         * SpacingTokens.iconStart and sized to SizeTokens.icon; the remaining Image parameters are
         * left null or zero.
         */
        var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1151175488, false) { composer: Composer, changed: Int ->
            if((changed and 0xb) != 2 || !composer.skipping) {
                // Guarding the trace keeps the name string and event recording free when no trace
                // is active. The traceEventEnd call below uses the same guard, so start and end
                // stay paired.
                if(isTraceInProgress()) {
                    traceEventStart(
                        -1151175488,
                        changed,
                        -1,
                        "me.com.bravono.v3.landmark.presentation.components.ComposableSingletons\$SearchInputFieldKt.lambda-1.<anonymous> (SearchInputField.kt:102)",
                    )
                }

                Image(
                    painterResource(R.drawable.ic_search_new, composer, 6),
                    null,
                    Modifier
                        .padding(start = SpacingTokens.iconStart)
                        .size(SizeTokens.icon),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )

                if(isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skip path: the composer jumps past this group and keeps what it emitted last
                // time, so no new Image is built.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

        /**
         * Renders SearchInputField with fixed literal text and a false flag. The value callback
         * discards every string, so the shown value never changes from input.
         */
        var `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1679002189, false) { composer: Composer, changed: Int ->
            if((changed and 0xb) != 2 || !composer.skipping) {
                if(isTraceInProgress()) {
                    traceEventStart(
                        -1679002189,
                        changed,
                        -1,
                        "me.com.bravono.v3.landmark.presentation.components.ComposableSingletons\$SearchInputFieldKt.lambda-2.<anonymous> (SearchInputField.kt:137)",
                    )
                }

                SearchInputField(
                    "title",
                    "textValue",
                    false,
                    { _: String -> },
                    composer,
                    3126,
                    4
                )

                if(isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skip path: the earlier SearchInputField output is kept unchanged.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
    }

    object UnSaveBottomSheetContentKt {
        /**
         * Shows unSaveBottomSheetContent on the theme surface color with horizontal spacing, and
         * leaves its three other parameters null.
         */
        var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-185848803, false) { composer: Composer, changed: Int ->
            if((changed and 0xb) != 2 || !composer.skipping) {
                if(isTraceInProgress()) {
                    traceEventStart(
                        -185848803,
                        changed,
                        -1,
                        "me.com.bravono.v3.landmark.presentation.components.ComposableSingletons\$UnSaveBottomSheetContentKt.lambda-1.<anonymous> (UnSaveBottomSheetContent.kt:72)",
                    )
                }
                // The color is read through composer.consume. This lambda therefore uses whichever
                // LocalExtendedColorsScheme is provided above it and recomposes when that provided
                // value changes.
                unSaveBottomSheetContent(Modifier
                    .background(color = composer.consume(LocalExtendedColorsScheme).surface)
                    .padding(horizontal = SpacingTokens.horizontal),
                    null,
                    null,
                    null,
                    composer,
                    0,
                    14)

                if(isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
    }

    object ListingShimmersKt {
        /**
         * Wraps ListingShimmer in a Column built by hand. It first gathers the measure policy, key
         * hash, locals and modifier, then starts one layout node, configures it and closes it
         * around the child.
         */
        var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1999517197, false) { composer: Composer, changed: Int ->
            if((changed and 0xb) != 2 || !composer.skipping) {
                if(isTraceInProgress()) {
                    traceEventStart(
                        -1999517197,
                        changed,
                        -1,
                        "me.com.bravono.v3.landmark.presentation.components.ComposableSingletons\$ListingShimmersKt.lambda-1.<anonymous> (ListingShimmers.kt:36)",
                    )
                }
                // Column with top arrangement and start alignment, emitted as a layout node
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                // The compound key hash is read before the node starts, so it identifies this
                // position in the composition. It is applied to the node only when it differs from
                // the remembered value.
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                // materialize expands composed modifier elements into concrete ones; the bare
                // Modifier has none, so it passes through as is.
                val modifier = composer.materialize(Modifier)
                val factory = ComposeUiNode.Constructor
                if(composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // On first composition the composer is inserting and creates a fresh ComposeUiNode
                // from the factory. On recomposition useNode takes up the node already recorded,
                // so the node's identity survives.
                if(composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Updater.set applies a setter only when inserting or when the value differs from
                // the remembered one, so an unchanged measure policy or locals map causes no node
                // update.
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // This is the same remember-and-compare step as Updater.set, written out for the
                // key hash. On first insert the hash is always stored and applied once; later
                // passes apply it only if it changed.
                if(composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                updater.set(modifier, ComposeUiNode.SetModifier)
                // The child is emitted between startReusableNode and endNode, so the shimmer's
                // nodes become children of this Column node.
                ListingShimmer(composer, 0)
                // This must match startReusableNode exactly once, or later emissions would nest
                // inside this node.
                composer.endNode()

                if(isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
    }

    object TextShimmersKt {
        /**
         * Mirrors ListingShimmersKt step for step and differs only in its key and in having
         * textShimmer as the child.
         */
        var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(1806645574, false) { composer: Composer, changed: Int ->
            if((changed and 0xb) != 2 || !composer.skipping) {
                if(isTraceInProgress()) {
                    traceEventStart(
                        1806645574,
                        changed,
                        -1,
                        "me.com.bravono.v3.landmark.presentation.components.ComposableSingletons\$TextShimmersKt.lambda-1.<anonymous> (TextShimmers.kt:25)",
                    )
                }
                // Column with top arrangement and start alignment, emitted as a layout node
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = composer.materialize(Modifier)
                val factory = ComposeUiNode.Constructor
                if(composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if(composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if(composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                updater.set(modifier, ComposeUiNode.SetModifier)
                // The only child of the Column node opened above.
                textShimmer(composer, 0)
                // Closes the node started by startReusableNode above.
                composer.endNode()

                if(isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
    }

    object SearchTopBarKt {
        /**
         * Calls SearchTopBar with two fixed prompt texts, false for both flags and null for the
         * remaining nullable arguments.
         */
        var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(8971064, false) { composer: Composer, changed: Int ->
            if((changed and 0xb) != 2 || !composer.skipping) {
                if(isTraceInProgress()) {
                    traceEventStart(
                        8971064,
                        changed,
                        -1,
                        "me.com.bravono.v3.landmark.presentation.components.ComposableSingletons\$SearchTopBarKt.lambda-1.<anonymous> (SearchTopBar.kt:59)"
                    )
                }
                SearchTopBar(null, false, "Where to", "Choose a saved place", null, null, false, composer, 3504, 113)
                if(isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skip path: the earlier SearchTopBar output is kept.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
    }
}
