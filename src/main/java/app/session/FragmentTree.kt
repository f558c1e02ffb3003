package app.session

/** A fragment and the subtrees of its child fragments, as FragmentTreeBuilder builds them. */
class FragmentTree {
    var label: String? = null
    var children: List<FragmentTree> = emptyList()

    /** The tree flattened, e.g. "Home[List[],Detail[]]", which the screen tracker hashes. */
    override fun toString(): String = "$label${children.joinToString(",", "[", "]")}"
}
