/*
 * Formats card-number input in an EditText into blocks as the user types, choosing the block
 * layout from the card type that the user's card rules match. onTextChanged records where the edit
 * ended and whether the text grew or shrank. afterTextChanged then rewrites the whole text and
 * uses those two values to move the cursor past separators. The isFormatting flag keeps the
 * watcher's own rewrite from re-entering either callback, and the EditText is held weakly so the
 * watcher does not keep the view alive.
 */
package me.com.bravono.infrastructure.service.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.startup.AppState
import java.lang.ref.WeakReference
import me.com.bravono.models.CreditCardRule
import me.com.bravono.models.UserProfile

open class CreditCardTextWatcher(editText: EditText) : TextWatcher {

    /**
     * Set by onTextChanged to the end of the latest edit, then adjusted in afterTextChanged.
     */
    var cursorPosition: Int = 0
        private set
    /**
     * Positive after an insertion, negative after a deletion, and zero for a same-length
     * replacement.
     */
    var lastChangeDelta: Int = 0
        private set

    private var isFormatting: Boolean = false

    private val editTextRef = WeakReference(editText)

    var cardRules: List<CreditCardRule>? = null
        private set

    /**
     * Taken from the current user when one exists. Otherwise the rules stay null until
     * applyCardRules supplies them.
     */
    init {
        AppState.currentUser?.let { profile ->
            profile.creditCardRules?.let { rules ->
                cardRules = rules
            }
        }
    }

    private fun detectCardType(value: CharSequence): CreditCardRule.CardType {
        val rules = cardRules ?: return CreditCardRule.CardType.UNKNOWN

        if (value.length < MIN_LENGTH_FOR_FORMAT) {
            return CreditCardRule.CardType.UNKNOWN
        }

        // Types are tried in enum order, so when several rules match, the type declared first in
        // CardType wins. A rule applies only when its name equals the type name with case ignored.
        CreditCardRule.CardType.values().forEach { type ->
            rules.forEach { rule ->
                if (rule.name.equals(type.name, ignoreCase = true)) {
                    if (rule.buildPattern().matcher(value).matches()) {
                        return type
                    }
                }
            }
        }

        return CreditCardRule.CardType.UNKNOWN
    }

    private fun formatDigits(text: CharSequence, cardType: CreditCardRule.CardType?): String {
        val str = text.toString().replace("".toRegex(), "")
        val length = str.length

        if (length <= MIN_LENGTH_FOR_FORMAT) {
            return str
        }

        // A 16-digit VISA number becomes four 4-digit blocks, and a 15-digit AMEX number becomes
        // blocks of 4, 6 and 5. Any other type gets a single 19-character block, so no separator
        // is added.
        val blocks = when (cardType) {
            CreditCardRule.CardType.ELO,
            CreditCardRule.CardType.VISA,
            CreditCardRule.CardType.MASTERCARD,
            CreditCardRule.CardType.DISCOVER -> listOf(4, 4, 4, 4)

            CreditCardRule.CardType.AMEX,
            CreditCardRule.CardType.DINERS -> listOf(4, 6, 5)

            else -> listOf(19)
        }

        var index = 0
        val formatted = buildString {
            for (blockSize in blocks) {
                val end = (index + blockSize).coerceAtMost(length)
                val block = str.substring(index, end)

                append(block)
                // A two-space separator follows a block only while characters remain after it.
                if (end < length) {
                    append("  ")
                }

                if (end >= length) break
                index = end
            }
        }

        return formatted
    }

    override fun afterTextChanged(txt: Editable) {
        if (isFormatting) return
        isFormatting = true

        val cardType = if (txt.length >= MIN_LENGTH_FOR_FORMAT) {
            val digits = txt.toString().replace("".toRegex(), "")
            detectCardType(digits)
        } else CreditCardRule.CardType.UNKNOWN

        val formattedText = formatDigits(txt, cardType)

        // Replacing the Editable fires this watcher again, and isFormatting makes that nested call
        // return at once.
        txt.replace(0, txt.length, formattedText)

        // update cursor position
        val oldCursorPosition = cursorPosition
        if (cursorPosition >= formattedText.length) cursorPosition = formattedText.length

        // shift cursor based on above spaces added
        if (lastChangeDelta > 0) {
            // The separator is two characters, so stepping over it moves the cursor by 2. Typing a
            // fifth digit gives cursor 5 and text "1111  1"; index 4 is a space, so the cursor
            // moves to 7, after the new digit.
            if (cursorPosition > 0 && formattedText[cursorPosition - 1] == ' ') cursorPosition += 2
        }
        if (lastChangeDelta < 0) {
            // On deletion, the cursor backs over a separator it would otherwise sit just after.
            if (cursorPosition > 1 && formattedText[cursorPosition - 1] == ' ') cursorPosition -= 2
        }

        // If the view is gone, the text is still formatted but the cursor is left alone. The
        // selection is set only when the position changed.
        editTextRef.get()?.let { editText ->
            if (cursorPosition != oldCursorPosition) {
                editText.setSelection(cursorPosition)
            }
        }

        isFormatting = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (isFormatting) return
        lastChangeDelta = count - before

        cursorPosition = start + count
    }

    /**
     * Fills the rules only when none are set yet, so existing rules are never replaced.
     */
    fun applyCardRules(userProfile: UserProfile?) {
        if (cardRules == null && userProfile != null) {
            userProfile.creditCardRules?.let { rules ->
                cardRules = rules
            }
        }
    }

    companion object {
        const val FORMAT_BLOCK = 8
        const val MIN_LENGTH_FOR_FORMAT = 4
    }
}
