/*
 * Keeps a registry of views whose screen areas must be occluded, merging views marked by hand with
 * views registered automatically for each window root, and answers queries for their on-screen
 * rectangles or for per-root entries. All map state is read and written on the main thread: each
 * public method does its work directly when called on the main looper and otherwise posts it to
 * mainHandler, and the two query methods wait up to 100 ms for the posted result. Manual marks are
 * also stored as descriptors so that addView can mark the matching view again when a new root
 * appears. A shared detach listener drops views from the live maps, while hiddenViews keeps
 * removed views out of later automatic registration and descriptor replay.
 */
package com.uxcam.screenshot.viewocclusion

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class ViewOcclusionTrackerImpl(private val mainHandler: Handler = Handler(Looper.getMainLooper())) :
    ViewOcclusionManager {

    /**
     * Holds the gesture-blocking flag for one registered view; two instances are equal whenever
     * their flags are equal.
     */
    private class BlockMeta(val blockGestures: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlockMeta) return false
            return blockGestures == other.blockGestures
        }

        override fun hashCode(): Int = blockGestures.hashCode()

        override fun toString(): String = "Meta(blockGestures=$blockGestures)"
    }

    /**
     * Describes a manually marked view by id, context name, window type, child-index path from its
     * root and class name, so the matching view can be found again in a newly added hierarchy.
     */
    private class ManualDescriptor(
        private val viewId: Int,
        private val contextSignature: String?,
        private val windowType: Int?,
        private val hierarchyPath: List<Int>?,
        private val viewClassName: String?,
    ) {

        companion object {
            /**
             * Returns null when the view's rootView is not a ViewGroup, which makes
             * putManualDescriptor and removeManualDescriptor do nothing; a view that is its own
             * root gets an empty path.
             */
            fun describe(view: View): ManualDescriptor? {
                val root = view.rootView as? ViewGroup ?: return null
                val contextName = ContextNames.getContextName(root.context)
                val layoutParams = root.layoutParams as? WindowManager.LayoutParams
                val type = layoutParams?.type
                // A null path is kept; such a descriptor can still be matched by view id
                val path = if (root === view) {
                    emptyList()
                } else {
                    buildHierarchyPath(root, view)
                }
                return ManualDescriptor(
                    viewId = view.id,
                    contextSignature = contextName,
                    windowType = type,
                    hierarchyPath = path,
                    viewClassName = view.javaClass.name,
                )
            }

            /**
             * Walks upward from the view, recording its index in each parent, then reverses the
             * list so it reads from root to view. Example: a view at child 2 of a group that is
             * child 0 of root collects [2, 0] and returns [0, 2]. A non-ViewGroup parent or an
             * index of -1 ends the walk with null.
             */
            private fun buildHierarchyPath(root: ViewGroup, view: View): List<Int>? {
                val path = ArrayList<Int>()
                var current: View = view
                while (current !== root) {
                    val parent = current.parent as? ViewGroup ?: return null
                    val index = parent.indexOfChild(current)
                    if (index == -1) return null
                    path.add(index)
                    current = parent
                }
                if (current !== root) return null
                path.reverse()
                return path
            }
        }

        /**
         * Tries the view id first and accepts the hit only if the class also matches; otherwise
         * follows the stored index path, where an empty path means the root itself and a null path
         * gives no match.
         */
        fun findView(root: ViewGroup): View? {
            if (viewId != View.NO_ID) {
                val viaId = root.findViewById<View>(viewId)
                if (viaId != null && matchesClass(viaId)) {
                    return viaId
                }
            }

            val path = hierarchyPath ?: return null
            if (path.isEmpty()) {
                return if (matchesClass(root)) root else null
            }
            var current: View = root
            for (index in path) {
                val group = current as? ViewGroup ?: return null
                // An out-of-range index means the hierarchy has a different shape now, so the
                // lookup gives up instead of letting getChildAt fail.
                if (index < 0 || index >= group.childCount) {
                    return null
                }
                current = group.getChildAt(index)
            }
            return if (matchesClass(current)) current else null
        }

        /**
         * A null stored context or window type acts as a wildcard and matches any root.
         */
        fun matchesContext(contextName: String?, type: Int?): Boolean {
            val contextMatches = contextSignature == null || contextSignature == contextName
            val typeMatches = windowType == null || windowType == type
            return contextMatches && typeMatches
        }

        private fun matchesClass(view: View): Boolean {
            return viewClassName == null || view::class.java.name == viewClassName
        }

        /**
         * When both descriptors carry a real id, identity is id, context and window type only,
         * ignoring path and class; otherwise all fields but the id are compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualDescriptor) return false
            if (viewId != View.NO_ID && other.viewId != View.NO_ID) {
                return viewId == other.viewId &&
                    contextSignature == other.contextSignature &&
                    windowType == other.windowType
            }
            return contextSignature == other.contextSignature &&
                windowType == other.windowType &&
                hierarchyPath == other.hierarchyPath &&
                viewClassName == other.viewClassName
        }

        /**
         * With a real id only context, window type and id are mixed in, matching the fields equals
         * compares in that case. Example: context hash h, window type 2, id 5 gives 31*h + 62 + 5.
         */
        override fun hashCode(): Int {
            var result = contextSignature?.hashCode() ?: 0
            if (viewId != View.NO_ID) {
                result = 31 * result + 31 * (windowType ?: 0)
                result += viewId
                return result
            }
            result = 31 * result + (windowType ?: 0)
            result = 31 * result + (hierarchyPath?.hashCode() ?: 0)
            result = 31 * result + (viewClassName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ManualDescriptor(viewId=$viewId, contextSignature=$contextSignature, windowType=$windowType, hierarchyPath=$hierarchyPath, viewClassName=$viewClassName)"
        }
    }

    /**
     * The flag is mutable so putManualDescriptor can update it in place; the map lookup uses only
     * the descriptor key, so changing the flag does not disturb it.
     */
    private class ManualDescriptorEntry(val descriptor: ManualDescriptor, var blockGestures: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualDescriptorEntry) return false
            if (descriptor != other.descriptor) return false
            if (blockGestures != other.blockGestures) return false
            return true
        }

        override fun hashCode(): Int {
            var result = descriptor.hashCode()
            result = 31 * result + blockGestures.hashCode()
            return result
        }

        override fun toString(): String {
            return "ManualDescriptorEntry(descriptor=$descriptor, blockGestures=$blockGestures)"
        }
    }

    // Track views manually added/hidden by the developer
    private val manualViews = WeakHashMap<View, BlockMeta>()
    /**
     * Views explicitly removed by removeView, used as a weak set; registerOcclusions and addView
     * skip them until setViewOccluded clears the mark.
     */
    private val hiddenViews = WeakHashMap<View, Unit>()

    // Auto-registered views per root, keyed by the root view itself: callers pass a new
    // OcclusionRoot on each call, so a wrapper key would be dropped at the next garbage collection.
    private val autoViews = WeakHashMap<View, WeakHashMap<View, BlockMeta>>()

    /**
     * Views that already carry attachListener; watchView uses the previous value of put to decide
     * whether to register the listener.
     */
    private val attachedViews = WeakHashMap<View, Boolean>()
    /**
     * Insertion-ordered and holding only descriptors, not views, so manual marks outlive the
     * marked views and can be replayed; entries leave only through removeManualDescriptor or
     * clear.
     */
    private val manualDescriptors = LinkedHashMap<ManualDescriptor, ManualDescriptorEntry>()

    /**
     * A single shared listener instance, which lets watchView remove it before adding it so a view
     * never holds it twice.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // no-op
        }

        // Removes the view from manual, every root's auto map and attachedViews, but leaves
        // hiddenViews and manualDescriptors untouched, so a later addView can mark a recreated
        // view again.
        override fun onViewDetachedFromWindow(v: View) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                manualViews.remove(v)
                autoViews.values.forEach {
                    it.remove(v)
                }
                attachedViews.remove(v)
            } else {
                mainHandler.post {
                    manualViews.remove(v)
                    autoViews.values.forEach {
                        it.remove(v)
                    }
                    attachedViews.remove(v)
                }
            }
        }
    }

    /**
     * Registers the detach listener the first time a view is seen, or again after a detach or
     * clear dropped its attachedViews entry; listener exceptions are swallowed.
     */
    private fun watchView(view: View) {
        try {
            if (attachedViews.put(view, true) != true) {
                view.removeOnAttachStateChangeListener(attachListener)
                view.addOnAttachStateChangeListener(attachListener)
            }
        } catch (_: Exception) {
            // ignore
        }
    }

    /**
     * Gathers manual views whose root is this root, then this root's auto views that are not also
     * manual, so a view marked both ways appears once as MANUAL with its manual flag.
     */
    private fun collectBlockingViews(root: OcclusionRoot): Set<RegistryEntry> {
        var manualVisibleCount = 0
        val snapshot = LinkedHashSet<RegistryEntry>()
        for ((view, meta) in manualViews) {
            if (isInRoot(view, root)) {
                manualVisibleCount++
                snapshot.add(RegistryEntry(view, Source.MANUAL, meta.blockGestures))
            }
        }
        // Auto maps are keyed by the root view itself, matching how registerOcclusions stores
        // them.
        val rootAuto = autoViews[root.getRootView()]
        if (rootAuto != null) {
            for ((view, meta) in rootAuto) {
                if (!manualViews.containsKey(view)) {
                    snapshot.add(RegistryEntry(view, Source.AUTO, meta.blockGestures))
                }
            }
        }
        // The auto count passed is the raw map size, including views skipped above because they
        // are also manual.
        OcclusionStats.recordRootVisit(root, manualVisibleCount, rootAuto?.size ?: 0)
        return snapshot
    }

    /**
     * A view whose rootView lookup throws is treated as outside the root.
     */
    private fun isInRoot(view: View, root: OcclusionRoot): Boolean {
        return try {
            view.rootView == root.getRootView()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Covers every root at once, not one. Each view that is shown, VISIBLE, attached and has
     * positive size yields a rect from its screen location and size. Example: location (10, 200),
     * size 100x50 gives Rect(10, 200, 110, 250). The same IntArray is reused for each location.
     */
    private fun collectBlockingRects(): List<app.transition.TransitionOcclusionRect> {
        val list = ArrayList<app.transition.TransitionOcclusionRect>()
        val attachedViewRect = IntArray(2)
        for ((view, meta) in manualViews) {
            try {
                if (view.isShown && view.visibility == View.VISIBLE && view.isAttachedToWindow) {
                    view.getLocationOnScreen(attachedViewRect)
                    val width = view.width
                    val height = view.height
                    if (width > 0 && height > 0) {
                        val left = attachedViewRect[0]
                        val top = attachedViewRect[1]
                        list += app.transition.TransitionOcclusionRect(
                            rect = android.graphics.Rect(
                                left,
                                top,
                                left + width,
                                top + height,
                            ),
                            blockGestures = meta.blockGestures,
                        )
                    }
                }
            } catch (_: Exception) {
                // ignore broken views
            }
        }
        for ((_, map) in autoViews) {
            for ((view, meta) in map) {
                // Manual registration wins, so a view is not emitted twice with possibly different
                // flags.
                if (manualViews.containsKey(view)) {
                    continue
                }
                try {
                    if (view.isShown && view.visibility == View.VISIBLE && view.isAttachedToWindow) {
                        view.getLocationOnScreen(attachedViewRect)
                        val width = view.width
                        val height = view.height
                        if (width > 0 && height > 0) {
                            val left = attachedViewRect[0]
                            val top = attachedViewRect[1]
                            list += app.transition.TransitionOcclusionRect(
                                rect = android.graphics.Rect(
                                    left,
                                    top,
                                    left + width,
                                    top + height,
                                ),
                                blockGestures = meta.blockGestures,
                            )
                        }
                    }
                } catch (_: Exception) {
                    // ignore broken views
                }
            }
        }
        return list
    }

    /**
     * If an equal descriptor already exists only its flag changes, so the entry keeps its original
     * position in the insertion-ordered map.
     */
    private fun putManualDescriptor(view: View, blockGestures: Boolean) {
        val descriptor = ManualDescriptor.describe(view) ?: return
        val existing = manualDescriptors[descriptor]
        if (existing != null) {
            existing.blockGestures = blockGestures
        } else {
            manualDescriptors[descriptor] = ManualDescriptorEntry(descriptor, blockGestures)
        }
    }

    /**
     * Describes the view as it is now and removes the entry equal to that description.
     */
    private fun removeManualDescriptor(view: View) {
        val descriptor = ManualDescriptor.describe(view) ?: return
        manualDescriptors.remove(descriptor)
    }

    /**
     * On the main thread the rects are built directly; elsewhere the work is posted and this
     * thread waits up to 100 ms, returning the empty initial list if the wait times out or is
     * interrupted, with the interrupt flag restored.
     */
    override fun getOccludedViews(): List<app.transition.TransitionOcclusionRect> {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        if (isMain) return collectBlockingRects()
        val latch = CountDownLatch(1)
        var out = emptyList<app.transition.TransitionOcclusionRect>()
        mainHandler.post {
            out = collectBlockingRects()
            latch.countDown()
        }
        try {
            latch.await(100, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        return out
    }

    /**
     * Clearing the hidden mark first lets the view be auto-registered again; the descriptor is
     * stored for replay and the view is watched for detach.
     */
    override fun setViewOccluded(view: View, blockGestures: Boolean) {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        if (isMain) {
            hiddenViews.remove(view)
            manualViews[view] = BlockMeta(blockGestures)
            putManualDescriptor(view, blockGestures)
            watchView(view)
        } else {
            mainHandler.post {
                hiddenViews.remove(view)
                manualViews[view] = BlockMeta(blockGestures)
                putManualDescriptor(view, blockGestures)
                watchView(view)
            }
        }
    }

    /**
     * Same wait pattern as getOccludedViews; an empty set is returned when the posted work does
     * not finish within 100 ms.
     */
    override fun collectOcclusions(root: OcclusionRoot): Set<RegistryEntry> {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        if (isMain) return collectBlockingViews(root)
        val latch = CountDownLatch(1)
        var out = emptySet<RegistryEntry>()
        mainHandler.post {
            out = collectBlockingViews(root)
            latch.countDown()
        }
        try {
            latch.await(100, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        return out
    }

    /**
     * Removes the manual mark and descriptor and marks the view hidden; the view is still watched
     * so its attachedViews entry is dropped on detach, while the hidden mark stays.
     */
    override fun removeView(view: View) {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        if (isMain) {
            manualViews.remove(view)
            hiddenViews[view] = Unit
            removeManualDescriptor(view)
            watchView(view)
        } else {
            mainHandler.post {
                manualViews.remove(view)
                hiddenViews[view] = Unit
                removeManualDescriptor(view)
                watchView(view)
            }
        }
    }

    /**
     * Replaces the root's whole auto set; every auto view blocks gestures and hidden views are
     * counted as skipped. Example: five views with two hidden gives target size 3, skipped 2.
     * Duplicates in allAuto collapse in the map, so the target can be smaller than total minus
     * skipped.
     */
    override fun registerOcclusions(root: OcclusionRoot, allAuto: Collection<View>) {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        if (isMain) {
            val target = autoViews.getOrPut(root.getRootView()) { WeakHashMap() }
            // Replace with fresh auto views
            target.clear()
            var skipped = 0
            for (v in allAuto) {
                if (!hiddenViews.containsKey(v)) {
                    target[v] = BlockMeta(blockGestures = true)
                    watchView(v)
                } else {
                    skipped++
                }
            }
            // Dropping an empty per-root map makes collectBlockingViews find null and report zero
            // auto views.
            if (target.isEmpty()) {
                autoViews.remove(root.getRootView())
            }
            OcclusionStats.recordCapture(root, allAuto.size, target.size, skipped)
        } else {
            mainHandler.post {
                val target = autoViews.getOrPut(root.getRootView()) { WeakHashMap() }
                target.clear()
                var skipped = 0
                for (v in allAuto) {
                    if (!hiddenViews.containsKey(v)) {
                        target[v] = BlockMeta(blockGestures = true)
                        watchView(v)
                    } else {
                        skipped++
                    }
                }
                if (target.isEmpty()) {
                    autoViews.remove(root.getRootView())
                }
                OcclusionStats.recordCapture(root, allAuto.size, target.size, skipped)
            }
        }
    }

    /**
     * Replays stored manual descriptors against a newly added root, marking each found view with
     * the entry's flag.
     */
    override fun addView(root: View) {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        if (isMain) {
            val rootViewGroup = root as? ViewGroup ?: return
            // Without descriptors there is nothing to replay, so the context name and window type
            // are not computed.
            if (manualDescriptors.isEmpty()) return
            val contextName = ContextNames.getContextName(root.context)
            val windowType = (root.layoutParams as? WindowManager.LayoutParams)?.type
            for (entry in manualDescriptors.values) {
                if (!entry.descriptor.matchesContext(contextName, windowType)) continue
                val view = entry.descriptor.findView(rootViewGroup) ?: continue
                if (hiddenViews.containsKey(view)) continue
                // A view that is already manual keeps its current flag rather than taking the
                // descriptor's.
                if (manualViews.containsKey(view)) continue
                manualViews[view] = BlockMeta(entry.blockGestures)
                watchView(view)
            }
        } else {
            mainHandler.post {
                val rootViewGroup = root as? ViewGroup ?: return@post
                if (manualDescriptors.isEmpty()) return@post
                val contextName = ContextNames.getContextName(root.context)
                val windowType = (root.layoutParams as? WindowManager.LayoutParams)?.type
                for (entry in manualDescriptors.values) {
                    if (!entry.descriptor.matchesContext(contextName, windowType)) continue
                    val view = entry.descriptor.findView(rootViewGroup) ?: continue
                    if (hiddenViews.containsKey(view)) continue
                    if (manualViews.containsKey(view)) continue
                    manualViews[view] = BlockMeta(entry.blockGestures)
                    watchView(view)
                }
            }
        }
    }

    /**
     * Drops all state including descriptors and hidden marks; listeners stay on views, and because
     * attachedViews is emptied too, the next watchView removes and re-adds the listener instead of
     * stacking a second one.
     */
    override fun clear() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            manualViews.clear()
            hiddenViews.clear()
            autoViews.clear()
            attachedViews.clear()
            manualDescriptors.clear()
        } else {
            mainHandler.post {
                manualViews.clear()
                hiddenViews.clear()
                autoViews.clear()
                attachedViews.clear()
                manualDescriptors.clear()
            }
        }
    }

    companion object
}
