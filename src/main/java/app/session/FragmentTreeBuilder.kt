/*
 * Builds a tree of fragment labels by recursing through each fragment's child fragment manager,
 * creating the shared SDK container along the way if needed.
 */
package app.session

import androidx.fragment.app.Fragment
import app.screenshot.core.ScreenshotManager
import screenaction.ScreenActionModule

object FragmentTreeBuilder {
    fun buildFragmentTree(
        fragments: List<Fragment>,
        parent: Fragment,
        labels: Map<Fragment, String>
    ): FragmentTree {
        val root = FragmentTree()
        // The label is null when the parent has no entry in labels.
        root.label = labels[parent]
        val children = mutableListOf<FragmentTree>()

        for (fragment in fragments) {
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            val sdk = SdkContainer.instance!!
            sdk.getSessionStore()
            val childManager = getChildFragmentManagerSafely(fragment)
            // A fragment without a child manager adds no node; each fragment that has one becomes
            // a child labelled by its own entry.
            if (childManager != null) {
                val childFragments = childManager.fragments
                children += buildFragmentTree(childFragments, fragment, labels)
            }
        }

        root.children = children
        return root
    }
}
