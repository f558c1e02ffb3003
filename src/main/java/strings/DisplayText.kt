package strings

/**
 * Texts from translation files and resources carry line breaks as the two characters "\n"; this
 * turns them into real line breaks for display.
 */
fun String.toDisplayText(): String = replace("\\n", "\n")
