/*
 * Works out which Jetpack Compose element a touch gesture landed on.
 * getComposeScreenActionOnGesture moves the work to the main thread and records the screen tag and
 * overlay flag. performSemanticsOperations then finds the root semantics node, through a
 * ComposeView's first child or, in overlay mode, a view whose class name matches
 * AndroidComposeView, by reading a reflected semanticsOwner field. The semantics tree is walked in
 * pre-order, and nodes of trackable roles become padded screen-coordinate records, each paired
 * with a warning string. Those records are cached in cachedScreenActionList, hit-tested against
 * the gesture, and refreshed by later gestures or by fetchNewData.
 */
package com.uxcam.screenaction.tracker

import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.uxcam.internals.screenaction.ComposeViewClassResolver
import com.uxcam.internals.screenaction.ScreenActionType
import com.uxcam.internals.screenaction.SemanticsOwnerFieldResolver
import java.lang.reflect.Field
import java.util.Locale
import session.ComposeTrackerMode
import ui.components.ComposeGestureInfo
import ui.components.GestureData
import ui.components.GestureViewRecord
import viewtree.RoleResolver

internal object ComposeTrackerHelper {

    private const val TAG_EVENT = "UXCam: Event"
    private const val SEMANTICS_OWNER_FIELD = "semanticsOwner"
    private const val ANDROID_COMPOSE_VIEW_CLASS = "androidx.compose.ui.platform.AndroidComposeView"
    private const val RADIO_BUTTON_WARNING = "RadioButton has no label. Add click listener to wrapping Row/Column."
    private const val MAX_IDENTIFIER_LENGTH = 22
    private const val BOUNDS_PADDING = 4

    val androidComposeViewClass: Class<*>? by lazy(ComposeViewClassResolver)
    /**
     * Resolved once, on first access; when it is null, every semantics-owner lookup yields null
     * and gestures resolve to null.
     */
    private val semanticsOwnerField: Field? by lazy(SemanticsOwnerFieldResolver)

    /**
     * Set once, from the first gesture's root bounds. While it is still 0, traverseAndCollect
     * keeps only nodes whose top is at or above 0, which can affect an early fetchNewData call.
     */
    private var screenHeight: Int = 0
    private var screenTag: String? = null
    private var isOverlay: Boolean = false
    /**
     * Each entry pairs a record with its warning, or an empty string, in tree pre-order. An empty
     * result never replaces it, so the last non-empty list survives.
     */
    private var cachedScreenActionList: List<Pair<ComposeGestureInfo, String>> = emptyList()

    /**
     * Nodes with any other role are not recorded, but their children are still visited.
     */
    private val trackableNodeTypes = setOf(
        ScreenActionType.RADIO_BUTTON,
        ScreenActionType.BUTTON,
        ScreenActionType.EDIT_TEXT,
        ScreenActionType.IMAGE,
        ScreenActionType.SWITCH,
        ScreenActionType.SEEK_BAR,
        ScreenActionType.TEXT
    )

    /**
     * A non-null tag wins over the label even when it is empty. For example, screenTag "Home",
     * typeName K, no tag and label "signinnow" give "Home/K/signinnow"; with an empty screenTag
     * the "Home/" prefix is dropped.
     */
    private fun buildIdentifierString(typeName: String, tag: String?, label: String): String {
        val screenPrefix = if (!screenTag.isNullOrEmpty()) {
            "$screenTag/"
        } else {
            ""
        }
        val identifier = tag ?: label
        return "$screenPrefix$typeName/$identifier"
    }

    private fun buildScreenAction(
        semantic: SemanticsNode,
        config: SemanticsConfiguration,
        type: ScreenActionType,
        offset: Point
    ): ComposeGestureInfo {
        // boundsInWindow is relative to the window, so the root view's screen location is added
        // and the box is grown by 4 px on each side. For example, bounds (10.0, 20.0, 110.0, 70.0)
        // with offset (0, 63) become Rect(6, 79, 114, 137); the float edges are truncated by
        // toInt.
        val r = semantic.boundsInWindow
        val adjustedBounds = Rect(
            r.left.toInt() + offset.x - BOUNDS_PADDING,
            r.top.toInt() + offset.y - BOUNDS_PADDING,
            r.right.toInt() + offset.x + BOUNDS_PADDING,
            r.bottom.toInt() + offset.y + BOUNDS_PADDING
        )

        val textValues = config.getOrNull(SemanticsProperties.Text)
        val text = textValues?.firstOrNull()?.text

        val accessibilityValues = config.getOrNull(SemanticsProperties.ContentDescription)
        val accessibilityLabel = accessibilityValues?.firstOrNull()

        val testTag = config.getOrNull(SemanticsProperties.TestTag)

        // The label prefers content description, then text, then test tag. The identifier form
        // strips spaces, lowercases and keeps at most 22 characters, so "Sign In Now" becomes
        // "signinnow".
        val displayLabel = accessibilityLabel ?: text ?: testTag ?: ""
        val safeLabel = displayLabel.replace(" ", "").lowercase(Locale.ROOT).take(MAX_IDENTIFIER_LENGTH)
        val identifier = buildIdentifierString(type.key, testTag, safeLabel)

        val screenAction = ComposeGestureInfo(
            semantic.id,
            identifier,
            adjustedBounds,
            0.0f,
            0,
            type.key,
            null,
            null
        )
        screenAction.setLabel(displayLabel)
        screenAction.type = type.kind
        return screenAction
    }

    /**
     * On an exception the partial list gathered so far is returned rather than discarded.
     */
    private fun collectScreenActions(offset: Point, rootSemantic: SemanticsNode): List<Pair<ComposeGestureInfo, String>> {
        val screenActions = mutableListOf<Pair<ComposeGestureInfo, String>>()
        try {
            traverseAndCollect(offset, screenActions, rootSemantic)
        } catch (e: Exception) {
            Log.e(TAG_EVENT, "Error collecting screen actions: ${e.message}", e)
        }
        return screenActions
    }

    private fun traverseAndCollect(
        offset: Point,
        collectedData: MutableList<Pair<ComposeGestureInfo, String>>,
        semantics: SemanticsNode
    ) {
        try {
            // Returning here also skips every descendant of a node that lies fully below
            // screenHeight or fully above the top. With screenHeight 2000, a node whose top is
            // 2100 is dropped together with its subtree.
            if (semantics.boundsInWindow.top > screenHeight || semantics.boundsInWindow.bottom <= 0) return

            val config = semantics.config
            val type = RoleResolver.resolveRole(config)
            if (type in trackableNodeTypes) {
                val warning = generateWarningIfNeeded(type, config)
                collectedData += buildScreenAction(semantics, config, type, offset) to warning
            }

            // Children are added after their parent, which lets locateScreenActionInList prefer
            // inner elements by scanning backwards.
            for (child in semantics.children) {
                traverseAndCollect(offset, collectedData, child)
            }
        } catch (e: Exception) {
            Log.e(TAG_EVENT, "Error traversing semantics node: ${e.message}", e)
        }
    }

    /**
     * The semantics owner is read from the ComposeView's first child rather than from the
     * ComposeView itself. Any reflection failure is logged and turned into null.
     */
    private fun extractRootSemanticsNode(composeView: ComposeView): SemanticsNode? {
        return runCatching {
            composeView.getChildAt(0)?.let { extractSemanticsOwner(it) }?.rootSemanticsNode
        }.onFailure { e ->
            Log.e(TAG_EVENT, "Failed to extract SemanticsNode from ComposeView: ${e.message}", e)
        }.getOrNull()
    }

    private fun extractRootSemanticsNodeFromView(view: View): SemanticsNode? {
        return runCatching {
            extractSemanticsOwner(view)?.rootSemanticsNode
        }.onFailure { e ->
            Log.e(TAG_EVENT, "Failed to extract SemanticsNode from AndroidComposeView: ${e.message}", e)
        }.getOrNull()
    }

    private fun extractSemanticsOwner(view: View): SemanticsOwner? {
        // Field.get can throw for a view of the wrong class; both callers wrap this in
        // runCatching. A value that is not a SemanticsOwner becomes null.
        return semanticsOwnerField?.get(view) as? SemanticsOwner
    }

    /**
     * Depth-first in child order; the first ComposeView found wins, and root itself is not tested.
     */
    private fun findComposeView(root: ViewGroup): ComposeView? {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is ComposeView) return child
            if (child is ViewGroup) findComposeView(child)?.let { return it }
        }
        return null
    }

    /**
     * Overlay mode matches by class name because the target view is not a ComposeView instance.
     */
    private fun findRootSemanticsNode(root: ViewGroup): SemanticsNode? {
        return if (isOverlay) {
            val androidComposeView = findViewByClassName(root, ANDROID_COMPOSE_VIEW_CLASS)
            androidComposeView?.let { extractRootSemanticsNodeFromView(it) }
        } else {
            val composeView = findComposeView(root)
            composeView?.let { extractRootSemanticsNode(it) }
        }
    }

    private fun findViewByClassName(root: ViewGroup, className: String): View? {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child.javaClass.name == className) return child
            if (child is ViewGroup) findViewByClassName(child, className)?.let { return it }
        }
        return null
    }

    /**
     * An empty string means no warning. Only radio buttons without Text semantics produce one.
     */
    private fun generateWarningIfNeeded(type: ScreenActionType, config: SemanticsConfiguration): String {
        return if (type == ScreenActionType.RADIO_BUTTON) {
            val text = config.getOrNull(SemanticsProperties.Text)
            if (text.isNullOrEmpty()) RADIO_BUTTON_WARNING else ""
        } else ""
    }

    @JvmStatic
    fun getComposeScreenActionOnGesture(
        name: String?,
        viewRoot: GestureViewRecord,
        gestureData: GestureData,
        isOverlay: Boolean,
        onResult: (ComposeGestureInfo?) -> Unit
    ) {
        // A non-ViewGroup root completes at once on the calling thread, with null.
        val root = viewRoot.view as? ViewGroup
            ?: return onResult(null)

        if (screenHeight == 0) screenHeight = viewRoot.bounds.height()

        // Views and the semantics tree are read on the main thread, so calls from other threads
        // are posted to it.
        // screenTag and isOverlay are shared state for the object, and isOverlay also controls
        // whether fetchNewData refreshes the cache. They are set on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // On this path the method returns before the result exists; onResult runs later on the
            // main thread.
            Handler(Looper.getMainLooper()).post {
                ComposeTrackerHelper.isOverlay = isOverlay
                screenTag = name ?: ""
                performSemanticsOperations(root, gestureData, onResult)
            }
        } else {
            ComposeTrackerHelper.isOverlay = isOverlay
            screenTag = name ?: ""
            performSemanticsOperations(root, gestureData, onResult)
        }
    }

    private fun getViewOffset(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    private fun locateScreenActionInList(
        screenActions: List<Pair<ComposeGestureInfo, String>>,
        gesture: GestureData
    ): ComposeGestureInfo? {
        // Scanning from the end means the last-collected containing entry wins, so a nested
        // element is chosen over an enclosing one. Both were added in pre-order, with the nested
        // element after.
        screenActions.asReversed().forEach { (action, warning) ->
            action.rect.let { bounds ->
                if (bounds.contains(gesture.getX(), gesture.getY())) {
                    action.getName()
                    action.getLabel()
                    warning.length
                    return action
                }
            }
        }
        return null
    }

    private fun performSemanticsOperations(
        root: ViewGroup,
        gesture: GestureData,
        callback: (ComposeGestureInfo?) -> Unit
    ) {
        // No reachable semantics tree yields null, and the cache is left untouched.
        val rootSemanticsNode = findRootSemanticsNode(root) ?: return callback(null)
        val offset = getViewOffset(root)
        if (gesture.needsReset()) {
            ComposeTrackerMode.mode = 2
        }

        // With an empty cache, the tree is collected first and the gesture is hit-tested against
        // that fresh list. Otherwise the gesture is matched against the list from the previous
        // collection, and only afterwards is the cache refreshed for the next gesture.
        val isRefreshNeeded = cachedScreenActionList.isEmpty()
        if (isRefreshNeeded) {
            val screenActions = collectScreenActions(offset, rootSemanticsNode)
            if (screenActions.isNotEmpty()) {
                cachedScreenActionList = screenActions
            }
        }
        val tappedScreenAction = locateScreenActionInList(cachedScreenActionList, gesture)
        if (!isRefreshNeeded) {
            val screenActions = collectScreenActions(offset, rootSemanticsNode)
            if (screenActions.isNotEmpty()) {
                cachedScreenActionList = screenActions
            }
        }

        callback(tappedScreenAction)
    }

    /**
     * Calls made off the main thread, or made while the last gesture set overlay mode, leave the
     * cache unchanged. Here view itself must carry the semanticsOwner field, and the offset comes
     * from view.rootView's screen location rather than from view.
     */
    fun fetchNewData(view: ViewGroup) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Thread.currentThread().name
            return
        } else {
            if (!isOverlay) {
                val rootView = view.rootView
                val offset = getViewOffset(rootView)
                val rootSemanticsNode = extractRootSemanticsNodeFromView(view)
                if (rootSemanticsNode != null) {
                    val newList = collectScreenActions(offset, rootSemanticsNode)
                    if (newList.isNotEmpty()) {
                        cachedScreenActionList = collectScreenActions(offset, rootSemanticsNode)
                    }
                }
            }
        }
    }
}
