/*
 * Holds a criteria list together with an initially empty, mutable list for matched entries.
 */
package app.session

class CriteriaList<T : Any>(val criteria: List<T>) {
    val matched: ArrayList<T> = ArrayList()
}
