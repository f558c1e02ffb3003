package me.com.bravono.onboarding.utlis

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Fills the "%@" placeholder of a translated text, as replacePlaceholder does.
 */
object ErrorFormat {
    fun format(template: String, param: String): String = template.replacePlaceholder(param)
}

/** Fills the "%@" placeholder of this translated text with [param]. */
fun String.formatWith(param: String): String = replacePlaceholder(param)

/** An error message with its code appended, as appendErrorCode does; a null message counts as empty. */
fun formatWith(message: String?, code: Int): String = message.orEmpty().appendErrorCode(code.toString())

/** Starts [activityName]; finishes this activity too when [finishActivity] is set. */
fun <T> Activity.launchActivity(
    context: Context,
    activityName: Class<T>,
    finishActivity: Boolean = false,
    bundle: Bundle? = null
) = startActivityWithOptions(context, activityName, finishActivity, bundle)

/** Fills the "%@" placeholders of [text] in turn; a null text counts as empty. */
fun fillPlaceholders(text: String?, placeholder1: String, vararg placeholders: String): String =
    text.orEmpty().fillPlaceholders(placeholder1, *placeholders)

/** Fills the "%@" placeholders of [text] in turn, as fillPlaceholders does. */
fun formatText(text: String?, vararg placeholders: String): String =
    text.orEmpty().fillPlaceholders(*placeholders)
