package app.session

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** What the screen tracker reads of a fragment manager's fragments. */
class FragmentUtils {
    /** True when a fragment was added from the layout (a <fragment> tag). */
    fun areFragmentsInLayout(fm: FragmentManager): Boolean = fm.fragments.any { it.isInLayout }

    fun countResumedFragments(fm: FragmentManager): Int = fm.fragments.count { it.isResumed }

    /** The visible fragment added last, or null. */
    fun findVisibleFragment(fm: FragmentManager): Fragment? = fm.fragments.lastOrNull { it.isVisible }

    /**
     * A label for every fragment under [fm], its class's simple name; a name met again takes the
     * count of its earlier uses ("ListFragment", "ListFragment1").
     */
    fun collectFragmentNames(fm: FragmentManager?): Map<Fragment, String> {
        val labels = LinkedHashMap<Fragment, String>()
        val uses = HashMap<String, Int>()
        fun visit(fragments: List<Fragment>) {
            for (fragment in fragments) {
                val name = fragment.javaClass.simpleName
                val count = uses[name] ?: 0
                uses[name] = count + 1
                labels[fragment] = if (count == 0) name else name + count
                // A fragment not attached has no child manager.
                val children = try { fragment.childFragmentManager.fragments } catch (e: IllegalStateException) { continue }
                visit(children)
            }
        }
        if (fm != null) visit(fm.fragments)
        return labels
    }
}
