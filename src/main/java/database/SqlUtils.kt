package database

import android.database.SQLException

fun L2.b.executeSql(sql: String) {
    // use closes the statement even when execution throws.
    F1(sql).use { it.C1() }
}

/**
 * Throws an [SQLException] carrying the given error [code] and, if present, the [errorMessage].
 */
fun throwSqlError(code: Int, errorMessage: String?): Nothing {
    // For example, code 5 with a null message gives "Error code: 5".
    val errorText = buildString {
        append("Error code: $code")
        errorMessage?.let { append(", message: $it") }
    }
    throw SQLException(errorText)
}
