package me.com.bravono.infrastructure.service.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import me.com.bravono.utils.LanguageUtils
import kotlin.math.absoluteValue

/**
 * A custom VisualTransformation that applies a mask to the displayed text while also
 * managing cursor (selection offset) mapping between the original text and the transformed text.
 *
 * In the mask, '#' represents a placeholder for any input character (digit, letter, etc.),
 * and any other character in the mask is treated as a literal character that is inserted
 * automatically into the displayed text. Non-empty masked text is prefixed with a
 * left-to-right mark.
 *
 * The mapping is implemented via the `OffsetMapping` interface:
 *
 * 1. `originalToTransformed(offset: Int): Int`
 *    Returns the length of the mask up to and including the placeholder for the `offset`-th
 *    input character, plus the left-to-right mark, or 0 when the offset is 0.
 *
 * 2. `transformedToOriginal(offset: Int): Int`
 *    Returns 1 for offset 0. Otherwise the mask is cut before the placeholder that reaches
 *    the offset, and the result is the cut length plus 2 (or plus 1 when the mask was not cut).
 *    In an Arabic locale it returns 0.
 *
 * @param mask A string that defines the input format. Use '#' as a placeholder for any input character,
 *             and any other character is used as a literal.
 */
class MaskVisualTransformation(private val mask: String) : VisualTransformation {
    /**
     * Computed once per mask. Example: for mask "##-##" this is [2].
     */
    private val literalIndices = mask.indices.filter { mask[it] != '#' }

    /**
     * Example with mask "##-##": "123" becomes "12-3". A literal is added only when another input
     * character follows it, so "12" stays "12".
     */
    private fun applyMask(text: AnnotatedString): String {
        val sb = StringBuilder()
        var maskIndex = 0
        text.forEach { char ->
            while (maskIndex in literalIndices) {
                sb.append(mask[maskIndex])
                maskIndex++
            }
            // Once the mask runs out, any remaining input characters are dropped from the display.
            if (maskIndex < mask.length) {
                sb.append(char)
                maskIndex++
            }
        }
        return sb.toString()
    }

    // Mended: the offsets computed below could fall outside the texts (e.g. 7 -> 10 for a 9-digit
    // number), which the text field rejects with an exception; they are now kept within the texts.
    private fun createOffsetMapping(originalLength: Int, transformedLength: Int): OffsetMapping {
        val mapping = createOffsetMapping()
        return object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                mapping.originalToTransformed(offset).coerceIn(ZERO_VALUE, transformedLength)

            override fun transformedToOriginal(offset: Int): Int =
                mapping.transformedToOriginal(offset).coerceIn(ZERO_VALUE, originalLength)
        }
    }

    private fun createOffsetMapping(): OffsetMapping {
        return object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (offset - 1 < ZERO_VALUE) {
                    return ZERO_VALUE
                }
                // Example with mask "##-##" and offset 3: the third placeholder is at index 3,
                // so the mask part is "##-#" and the result is 4 + 1 (mark) = 5.
                var placeholderCount = 0
                var maskIndex = 0
                while (placeholderCount < offset && maskIndex < mask.length) {
                    if (mask[maskIndex] == '#') placeholderCount++
                    maskIndex++
                }
                return maskIndex + LTR_MARK.length
            }

            override fun transformedToOriginal(offset: Int): Int {
                if (offset.absoluteValue == ZERO_VALUE) return 1
                var placeholderCount = 0
                var maskSlice = mask

                // Example with mask "##-##" and offset 3: the third placeholder is at index 3, so
                // the slice has length 3 and the result is 3 + 2 = 5. Offsets past the last
                // placeholder leave the mask uncut and give 5 + 1 = 6.
                for (i in mask.indices) {
                    if (mask[i] == '#') {
                        placeholderCount++
                    }
                    if (placeholderCount >= offset.absoluteValue) {
                        maskSlice = maskSlice.substring(ZERO_VALUE, i)
                        break
                    }
                }

                val extraOffset = if (maskSlice.length != mask.length) 2 else 1
                // In an Arabic locale every transformed offset maps to 0. The sign of the offset
                // is ignored through absoluteValue.
                return if (!LanguageUtils.isArabicLocale()) maskSlice.length + extraOffset else ZERO_VALUE
            }
        }
    }

    override fun filter(text: AnnotatedString): TransformedText {
        // Empty input gets no left-to-right mark and an identity mapping, so the field shows
        // nothing.
        if (text.isEmpty()) {
            return TransformedText(AnnotatedString(""), OffsetMapping.Identity)
        }
        val maskedText = LTR_MARK + applyMask(text)
        return TransformedText(
            AnnotatedString(maskedText),
            createOffsetMapping(text.length, maskedText.length)
        )
    }

    companion object {
        private const val ZERO_VALUE = 0
        private const val LTR_MARK = "\u200e"
    }
}
