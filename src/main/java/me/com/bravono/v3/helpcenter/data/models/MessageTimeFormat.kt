/*
 * Turns a time string into display text using the TranslationStatus that DateHelper returns. The
 * text is passed through, fully translated or partly translated, and the caller supplies the
 * translation function.
 */
package me.com.bravono.v3.helpcenter.data.models

import me.com.bravono.v2.common.utils.DateHelper
import app.translation.model.TranslationStatus

fun formatMessageTime(messageTime: String, text: (String) -> String): String {
    return when (val formattedTimeFromUTC = DateHelper.formatChatTime(messageTime)) {
        is TranslationStatus.NotTranslate -> formattedTimeFromUTC.date
        is TranslationStatus.Translate -> text(formattedTimeFromUTC.date)
        is TranslationStatus.TranslatePartial -> {
            // The partial text needs at least three space-separated words: the first is
            // translated, the second kept, the third lowercased and any later ones dropped. Fewer
            // words throw and give an empty string, e.g. "3 x Y" gives text("3") + " x y".
            runCatching {
                val splitDate = formattedTimeFromUTC.date.split(" ")
                val time = text(splitDate[0])
                val separationExpression = splitDate[1]
                val timeUnit = splitDate[2].lowercase()
                "$time $separationExpression $timeUnit"
            }.getOrDefault("")
        }
    }
}

fun formatTimestamp(timestamp: String, text: (String) -> String): String {
    return when (val translationStatus = DateHelper.getRelativeTimeAgo(timestamp)) {
        is TranslationStatus.NotTranslate -> translationStatus.date
        is TranslationStatus.Translate -> text(translationStatus.date)
        is TranslationStatus.TranslatePartial -> {
            // Only the second word is translated here: "3 Y" gives "3 " + text("Y"). With fewer
            // than two words the result is an empty string.
            runCatching {
                val separateText = translationStatus.date.split(" ")
                val time = separateText[0]
                val timeUnit = text(separateText[1])
                "$time $timeUnit"
            }.getOrDefault("")
        }
    }
}
