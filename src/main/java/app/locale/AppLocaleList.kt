package app.locale

/**
 * The platform's locales in its order; index 0 is the primary locale.
 */
class AppLocaleList(val localeList: List<AppLocale>) {

    val size: Int
        get() = localeList.size

    operator fun get(i: Int): AppLocale = localeList[i]

    override fun equals(other: Any?): Boolean =
        other is AppLocaleList && localeList == other.localeList

    override fun hashCode(): Int = localeList.hashCode()

    override fun toString(): String = localeList.joinToString(",")
}
