package app.session

/** Short identifiers for the fragment layouts of a screen. */
class ParseListener {
    /** The text's hash as up to eight hex digits. */
    fun shortHash(text: String): String = Integer.toHexString(text.hashCode())
}
