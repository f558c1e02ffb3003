/*
 * Walks a view tree depth-first and collects EditText fields to occlude. When skipDuringAnimation
 * is set it takes every EditText; otherwise it takes fields that mask their text as a password or
 * carry card or one-time-code autofill hints. The recursion fills one shared set and returns true
 * once the set holds MAX_SCAN_LIMIT views, which unwinds every level without visiting further
 * children. findOccludedViews times the walk with the wall clock, reports the time and result size
 * to OcclusionStats, and calls onLimitReached when the walk stopped at the cap.
 */
package com.uxcam.screenshot.viewocclusion

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

class SensitiveInputScanner : ViewOcclusionFinder {

    companion object {
        /**
         * Fields after the hundredth match in traversal order are never returned.
         */
        private const val MAX_SCAN_LIMIT = 100
    }

    private fun hasAutofillSensitiveHint(text: EditText): Boolean {
        val hints = text.autofillHints ?: return false
        for (hint in hints) {
            val lowerHint = hint.lowercase()
            // Card hints are compared exactly, while the one-time-code check lowercases first, so
            // "OTP" and "smsOtpCode" both match.
            if (hint == View.AUTOFILL_HINT_CREDIT_CARD_NUMBER ||
                hint == View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE ||
                hint == View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH ||
                hint == View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR ||
                hint == View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE ||
                lowerHint.contains("otp")
            ) {
                return true
            }
        }
        return false
    }

    private fun isPasswordField(text: EditText): Boolean {
        if (text.transformationMethod is PasswordTransformationMethod) return true

        val inputType = text.inputType
        // Masking splits inputType into its class and variation, so TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD matches the first branch. The number class is accepted only
        // with its own password variation.
        val baseType = inputType and InputType.TYPE_MASK_CLASS
        val inputVariation = inputType and InputType.TYPE_MASK_VARIATION

        return (
            baseType == InputType.TYPE_CLASS_TEXT && (
                inputVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    inputVariation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    inputVariation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                )
            ) || (
            baseType == InputType.TYPE_CLASS_NUMBER && inputVariation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
            )
    }

    private fun shouldSkipField(
        text: EditText,
        skipDuringAnimation: Boolean
    ): Boolean {
        // While skipDuringAnimation is true, every EditText counts as sensitive and its type and
        // hints are not checked.
        if (skipDuringAnimation) return true
        if (isPasswordField(text)) return true
        if (hasAutofillSensitiveHint(text)) return true
        return false
    }

    private fun collectSensitiveFields(
        view: View,
        skipDuringAnimation: Boolean,
        results: MutableSet<View>
    ): Boolean {
        // This is checked on entry as well as after each add, so a call reached after the cap
        // returns at once.
        if (results.size >= MAX_SCAN_LIMIT) return true

        when (view) {
            is EditText -> {
                if (shouldSkipField(view, skipDuringAnimation)) {
                    results.add(view)
                    if (results.size >= MAX_SCAN_LIMIT) return true
                }
            }
            is ViewGroup -> {
                // Children are visited in index order. Views that are neither EditText nor
                // ViewGroup add nothing.
                for (i in 0 until view.childCount) {
                    if (collectSensitiveFields(view.getChildAt(i), skipDuringAnimation, results)) return true
                }
            }
            else -> { /* ignore */ }
        }
        return false
    }

    override fun findOccludedViews(
        root: ViewGroup,
        label: String?,
        isSystemDialog: Boolean,
        skipDuringAnimation: Boolean
    ): Set<View> {
        val startTime = System.currentTimeMillis()
        val results = mutableSetOf<View>()
        val reachedLimit = collectSensitiveFields(root, skipDuringAnimation, results)
        val elapsed = System.currentTimeMillis() - startTime
        // The recorded count is the set size, so it is at most 100.
        OcclusionStats.recordScan(elapsed, results.size)
        if (reachedLimit) {
            OcclusionStats.onLimitReached(results.size, MAX_SCAN_LIMIT)
        }
        return results
    }
}
