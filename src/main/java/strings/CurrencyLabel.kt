package strings

/**
 * The currency symbol as shown beside an amount field: surrounding blanks are dropped.
 */
fun String.toCurrencyLabel(): String = trim()
