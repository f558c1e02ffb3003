/*
 * Defines two Compose semantics keys: one carries a mask type, one carries a node hash code.
 */
package com.microsoft.clarity

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.microsoft.clarity.helpers.MaskType

internal object ComposeConstants {
    internal val clarityMaskSemanticProperty = SemanticsPropertyKey<MaskType>("ClarityMask") { parentValue, childValue ->
        if (parentValue == MaskType.FORCE_MASK || childValue == MaskType.FORCE_MASK) {
            MaskType.FORCE_MASK
        } else childValue
    }

    internal val clarityComposeNodeHashCodeProperty = SemanticsPropertyKey<Int>("clarityComposeNodeHashCode") { _, childValue -> childValue }
}
