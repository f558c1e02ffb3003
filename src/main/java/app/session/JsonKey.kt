/*
 * Holds a single JSON key string, fixed at construction.
 */
package app.session

class JsonKey(
    val jsonKey: String,
)
