/*
 * Reads the chars at index and index + 1 as one Int: (first shl 7) + second.
 */
package app.codec

fun String.readTwoCharsAt(index: Int): Int {
    return (get(index).code shl 7) + get(index + 1).code
}
