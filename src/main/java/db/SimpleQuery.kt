/*
 * Pairs a SQL string with optional positional arguments and binds them to a SqlStatement according
 * to each argument's runtime type. bindTo hands off to the companion, which walks the array in
 * order, so array index i fills placeholder i + 1.
 */
package db

class SimpleQuery(
    private val query: String,
    private val args: Array<out Any?>?
) : BindableQuery {

    /**
     * A query with no arguments, so bindTo binds nothing.
     */
    constructor(query: String) : this(query, null)

    override fun getSql(): String = query

    override fun bindTo(statement: SqlStatement) = Binder.bindArgs(statement, args)

    companion object Binder {

        private fun bindArg(statement: SqlStatement, index: Int, arg: Any?) {
            // Statement bind positions start at 1
            val position = index + 1

            // Smaller numeric types widen to long or double, and Boolean becomes 1 or 0. For
            // example, true at index 0 binds 1L at position 1. Any other type throws.
            when (arg) {
                null -> statement.bindNull(position)
                is ByteArray -> statement.bindBlob(position, arg)
                is Float -> statement.bindDouble(position, arg.toDouble())
                is Double -> statement.bindDouble(position, arg)
                is Long -> statement.bindLong(position, arg)
                is Int -> statement.bindLong(position, arg.toLong())
                is Short -> statement.bindLong(position, arg.toLong())
                is Byte -> statement.bindLong(position, arg.toLong())
                is String -> statement.bindString(position, arg)
                is Boolean -> statement.bindLong(position, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $position Supported types: Null, ByteArray, Float, Double," +
                            " Long, Int, Short, Byte, String"
                )
            }
        }

        fun bindArgs(statement: SqlStatement, args: Array<out Any?>?) {
            args?.forEachIndexed { index, any ->
                bindArg(statement, index, any)
            }
        }
    }
}
