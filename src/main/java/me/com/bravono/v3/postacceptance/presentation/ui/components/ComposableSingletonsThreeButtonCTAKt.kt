/*
 * Holds one composable lambda that lays out a Column by hand and puts a ThreeButtonCTA with three
 * fixed labels and empty click handlers inside it. The body first resolves the column's measure
 * policy, the composite key hash, the current composition locals and the materialized modifier. It
 * then creates or reuses the layout node and writes those values into it. Finally it composes the
 * buttons as the node's child and closes the node.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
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
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

object ComposableSingletonsThreeButtonCTAKt {
  @Suppress("UNCHECKED_CAST")
  @JvmField
  var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1482541296, false) { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1482541296, changed, -1, "me.com.bravono.v3.postacceptance.presentation.ui.components.ComposableSingletons\$ThreeButtonCTAKt.lambda-1.<anonymous> (ThreeButtonCTA.kt:55)")
      }
      // Column with default arrangement and alignment, laid out inline
      val modifier = Modifier
      val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
      val compositeKeyHash = composer.compositeKeyHash
      val localMap = composer.currentCompositionLocalMap
      val materialized = composer.materializeModifier(modifier)
      val factory = ComposeUiNode.Constructor
      // Emitting a node needs an Applier, and invalidApplier is called before any node work when
      // there is none.
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      composer.startReusableNode()
      // On first insertion a new node is built from ComposeUiNode.Constructor, and on
      // recomposition the node already at this position is reused.
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is written only when the node is new or the remembered hash differs, so an
      // unchanged hash is not applied again.
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      updater.set(materialized, ComposeUiNode.SetModifier)
      // Because this call runs between startReusableNode and endNode, the buttons become children
      // of the column node.
      ThreeButtonCTA(
                ctaText1 = "Keep ride",
                ctaText2 = "Call driver",
                ctaText3 = "Cancel ride",
                onCTA1Clicked = {
                },
                onCTA2Clicked = {
                },
                onCTA3Clicked = {
                }, composer, 224694)
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function2<Composer, Int, Unit>

  fun getLambda1(): Function2<Composer, Int, Unit> = lambda1
}
