package com.uxcam.screenshot.occlusion

import java.util.EnumMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Rules from three sources live in one immutable State snapshot. Writers swap in a whole new
 * snapshot, so readers never see a half-applied batch.
 */
class OcclusionDecisionRepositoryImpl : ScreenOcclusionStore {
    /**
     * Store for occlusion rules per source (API, manual, config).
     * Holds both screen-specific and default rules for Full Screen and View Level occlusions.
     *
     * - screenFull: Screen-specific rules for Full Screen occlusions.
     * - defaultFull: Default Full Screen rules, possibly excluding some screens.
     * - screenView: Screen-specific rules for View Level occlusions.
     * - defaultView: Default View Level rules, possibly excluding some screens.
     */
    data class SourceStore(
        val screenFull: MutableMap<ScreenName, EnumMap<OcclusionType, VisualOcclusion>> = HashMap(),
        val defaultFull: EnumMap<OcclusionType, DefaultFullRule> =
            EnumMap(OcclusionType::class.java),
        val screenView: MutableMap<ScreenName, EnumMap<OcclusionType, TextFieldOcclusion>> =
            HashMap(),
        val defaultView: EnumMap<OcclusionType, DefaultViewRule> =
            EnumMap(OcclusionType::class.java),
    ) {
        /** Deep copy for safe state updates. */
        fun deepCopy(): SourceStore {
            // The outer maps and inner EnumMaps are copied, so the copy can be changed without
            // touching the published State. Rule values and excluded sets are shared, not copied.
            val screenFull = HashMap(screenFull.mapValues { EnumMap(it.value) })
            val defaultFull = EnumMap(defaultFull)
            val screenView = HashMap(screenView.mapValues { EnumMap(it.value) })
            val defaultView = EnumMap(defaultView)
            return SourceStore(screenFull, defaultFull, screenView, defaultView)
        }
    }

    data class State(
        val api: SourceStore = SourceStore(),
        val manual: SourceStore = SourceStore(),
        val config: SourceStore = SourceStore(),
    )

    /**
     * Default rule for Full Screen occlusions, possibly excluded from certain screens.
     */
    data class DefaultFullRule(
        val kind: VisualOcclusion,
        val excluded: Set<ScreenName>,
    )

    /**
     * Default rule for View Level occlusions, possibly excluded from certain screens.
     */
    data class DefaultViewRule(
        val kind: TextFieldOcclusion,
        val excluded: Set<ScreenName>,
    )

    /**
     * Replaced only through updateState. The State it holds is never mutated in place.
     */
    private val state = AtomicReference(State())

    /**
     * Adds an [OcclusionMarker] to the [occlusionStore].
     * Depending on the type of the occlusion, it can either be applied to all screens
     * or called with [ScreenName] for specific screens.
     *
     * @param rule The [OcclusionMarker] to be added.
     * @param occlusionStore The [SourceStore] where the rule should be added.
     */
    private fun applyRule(
        occlusionStore: SourceStore,
        rule: OcclusionMarker,
    ) {
        when (rule) {
            is ScreenRule -> {
                storeScreenRule(occlusionStore, rule)
            }
            is DefaultRule -> {
                storeDefaultRule(occlusionStore, rule)
            }
        }
    }

    /**
     * Type-based rules for which full-screen occlusion to apply.
     * - Order determines priority: OVERLAY > BLUR > AI_TEXT
     * - To add a new type: append its [OcclusionType] to this list
     */
    private companion object TypeRules {
        /**
         * Only types listed here can be returned by findFullRuleIn. A stored type missing from
         * this list is kept but never chosen.
         */
        val fullPriorityTypes = listOf(
            OcclusionType.OVERLAY,
            OcclusionType.BLUR,
            OcclusionType.AI_TEXT,
        )

        /**
         * Type-based rules for which view-level occlusion to apply.
         * - Order determines priority: OCCLUDE_ALL_TEXT_FIELDS > ... (add more if needed)
         * - To add a new type: append its [OcclusionType] to this list
         */
        val viewPriorityTypes = listOf(
            OcclusionType.OCCLUDE_ALL_TEXT_FIELDS,
        )

        private fun isFullType(type: OcclusionType) = fullPriorityTypes.contains(type)
        private fun isViewType(type: OcclusionType) = viewPriorityTypes.contains(type)
    }

    /**
     * Stores a default rule in the given [occlusionStore].
     * Handles both [VisualOcclusion] and [TextFieldOcclusion] types.
     *
     * @param occlusionStore The source store to update.
     * @param rule The default occlusion rule to store.
     */
    private fun storeDefaultRule(
        occlusionStore: SourceStore,
        rule: DefaultRule,
    ) {
        // Replaces any existing default of the same type, including its excluded set. Exclusions
        // from the earlier rule are not merged.
        when (val kind = rule.kind) {
            is VisualOcclusion -> {
                occlusionStore.defaultFull[kind.type] =
                    DefaultFullRule(
                        kind,
                        rule.excluded,
                    )
            }
            is TextFieldOcclusion -> {
                occlusionStore.defaultView[kind.type] =
                    DefaultViewRule(
                        kind,
                        rule.excluded,
                    )
            }
        }
    }

    /**
     * Stores a screen-specific rule in the given [occlusionStore].
     * Handles both [VisualOcclusion] and [TextFieldOcclusion] types.
     *
     * @param occlusionStore The source store to update.
     * @param rule The screen-specific occlusion rule to store.
     */
    private fun storeScreenRule(
        occlusionStore: SourceStore,
        rule: ScreenRule,
    ) {
        when (val kind = rule.kind) {
            is VisualOcclusion -> {
                // A later rule for the same screen and type overwrites the earlier one.
                occlusionStore.screenFull
                    .getOrPut(rule.screen) {
                        EnumMap(OcclusionType::class.java)
                    }.put(kind.type, kind)
            }
            is TextFieldOcclusion -> {
                occlusionStore.screenView
                    .getOrPut(rule.screen) {
                        EnumMap(OcclusionType::class.java)
                    }.put(kind.type, kind)
            }
        }
    }

    /**
     * Updates the internal state safely using a transformation function.
     * Guarantees thread safety by using atomic compare-and-set.
     *
     * @param updateAction Function to transform the current [State].
     */
    private fun updateState(updateAction: (State) -> State) {
        // The lambda can run several times when writers race. It must only build a new State from
        // its argument and never change that argument, since compareAndSet compares by reference.
        var oldState: State
        var newState: State
        do {
            oldState = state.get()
            newState = updateAction(oldState)
        } while (!state.compareAndSet(oldState, newState))
    }

    /**
     * Removes a rule from the given [occlusionStore] by [OcclusionType].
     * Each type is checked individually to ensure proper cleanup across different types.
     * Handles both screen-specific and default rules.
     *
     * @param occlusionStore The occlusion store to modify.
     * @param type The type of occlusion rule to remove.
     * @param screen The screen name to remove rules from.
     * If null, removes from default rules.
     */
    private fun removeRuleFromStore(
        occlusionStore: SourceStore,
        type: OcclusionType,
        screen: ScreenName?,
    ) {
        // Screen rules and default rules are stored apart, so removing a rule for one screen
        // leaves any default rule that still covers that screen.
        if (screen != null) {
            // Remove screen-specific rules
            if (TypeRules.isFullType(type)) {
                occlusionStore.screenFull[screen]?.remove(type)
                // Drops the screen entry once it is empty. The lookups would skip an empty map
                // anyway.
                if (occlusionStore.screenFull[screen]?.isEmpty() == true) {
                    occlusionStore.screenFull.remove(screen)
                }
            }
            if (TypeRules.isViewType(type)) {
                occlusionStore.screenView[screen]?.remove(type)
                if (occlusionStore.screenView[screen]?.isEmpty() == true) {
                    occlusionStore.screenView.remove(screen)
                }
            }
        } else {
            // Remove default rules
            if (TypeRules.isFullType(type)) {
                occlusionStore.defaultFull.remove(type)
            }
            if (TypeRules.isViewType(type)) {
                occlusionStore.defaultView.remove(type)
            }
        }
    }

    /**
     * Finds the full-screen occlusion rule for the given [screen] from the provided [SourceStore].
     * Checks screen-specific rules first; if not present,
     * falls back to default rules that do not exclude this screen.
     * Returns the first matching rule based on type priority.
     *
     * @param from The occlusion store from which to retrieve the rule.
     * @param screen The screen name to search for rules.
     * @return The [VisualOcclusion] rule found for the screen, or null if none.
     */
    private fun findFullRuleIn(
        from: SourceStore,
        screen: ScreenName,
    ): VisualOcclusion? {
        // Within one source, screen rules replace the defaults entirely. If the screen has only
        // BLUR and the default has OVERLAY, BLUR is returned. putAll yields Unit, so the fallback
        // runs only when the screen map is missing or empty.
        val rules = EnumMap<OcclusionType, VisualOcclusion>(OcclusionType::class.java)

        // 1. Screen-specific takes precedence
        from.screenFull[screen]?.takeIf { it.isNotEmpty() }?.let { rules.putAll(it) }
            ?: run {
                // 2. Default rules, skipping ones excluded for this screen
                from.defaultFull.forEach { (type, default) ->
                    if (!default.excluded.contains(screen)) {
                        rules[type] = default.kind
                    }
                }
            }

        // 3. Return first matching type by priority order
        return TypeRules.fullPriorityTypes.firstNotNullOfOrNull { rules[it] }
    }

    /**
     * Returns the full-screen occlusion rule for the [screen] by searching APIs,
     * manual, and config overrides with a defined level of priority.
     * Handles type-based priority,
     * so only the highest priority matching rule is returned.
     *
     * @param current The current occlusion state.
     * @param screen The screen name to search for rules.
     * @return The matching [VisualOcclusion] rule, or null if none found.
     */
    private fun findFullRule(
        current: State,
        screen: ScreenName,
    ): VisualOcclusion? {
        // Sources are tried in the order api, manual, config, and the first that yields any rule
        // wins. An api BLUR therefore beats a config OVERLAY, even though OVERLAY ranks higher by
        // type.
        return listOf(current.api, current.manual, current.config)
            .firstNotNullOfOrNull { source -> findFullRuleIn(source, screen) }
    }

    /**
     * Finds the view-level occlusion rule for the given [screen] from the provided [SourceStore].
     * Checks screen-specific rules first; if not present,
     * falls back to default rules that do not exclude this screen.
     * Returns the first matching rule based on type priority.
     *
     * @param from The occlusion store from which to retrieve the rule.
     * @param screen The screen name to search for rules.
     * @return The [TextFieldOcclusion] rule found for the screen, or null if none.
     */
    private fun findViewRuleIn(
        from: SourceStore,
        screen: ScreenName,
    ): TextFieldOcclusion? {
        val rules = EnumMap<OcclusionType, TextFieldOcclusion>(OcclusionType::class.java)

        // Same screen-over-default fallback as findFullRuleIn: defaults apply only when the screen
        // has no view rules in this source.
        from.screenView[screen]?.takeIf { it.isNotEmpty() }?.let { rules.putAll(it) }
            ?: run {
                from.defaultView.forEach { (type, default) ->
                    if (!default.excluded.contains(screen)) rules[type] = default.kind
                }
            }

        return TypeRules.viewPriorityTypes.firstNotNullOfOrNull { rules[it] }
    }

    /**
     * Returns the view-level occlusion rule for the [screen] by searching APIs,
     * manual, and config overrides with a defined level of priority.
     * Handles type-based priority,
     * so only the highest priority matching rule is returned.
     *
     * @param current The current occlusion state.
     * @param screen The screen name to search for rules.
     * @return The matching [TextFieldOcclusion] rule, or null if none found.
     */
    private fun findViewRule(
        current: State,
        screen: ScreenName,
    ): TextFieldOcclusion? {
        // Same source precedence as findFullRule: api, then manual, then config.
        val sources = listOf(current.api, current.manual, current.config)
        return sources.firstNotNullOfOrNull { source ->
            findViewRuleIn(source, screen)
        }
    }

    /**
     * Returns the [OcclusionDecision] for the given [ScreenName],
     * based on the current occlusion rules.
     * The decision includes both full-screen and view-level occlusion,
     * taking into account priority and the fallback logic.
     *
     * @param screen The screen name for which to get the occlusion decision.
     * @return The [OcclusionDecision] object with the applicable rules.
     */
    override fun decisionFor(screen: ScreenName): OcclusionDecision {
        // Read once, so both lookups use the same snapshot even if a writer swaps the state in
        // between.
        val state = state.get()
        return OcclusionDecision(
            fullScreen = findFullRule(state, screen),
            viewLevel = findViewRule(state, screen),
        )
    }

    /**
     * Adds a single [ScreenRule] to the manual occlusion store,
     * so that it can be applied to the specific screen.
     *
     * @param rule The [ScreenRule] to be added.
     */
    override fun applyFromManual(rule: ScreenRule) {
        updateState { oldState ->
            val newManual = oldState.manual.deepCopy()
            // applyRule changes only the copy, never oldState, so a retried lambda starts from
            // unchanged data.
            applyRule(newManual, rule)
            oldState.copy(manual = newManual)
        }
    }

    /**
     * Adds multiple [OcclusionMarker]s to the API occlusion store,
     * so that they can be applied to the specific screen.
     *
     * @param rules The list of [OcclusionMarker]s to be added.
     */
    override fun applyFromApi(rules: List<OcclusionMarker>) {
        updateState { oldState ->
            val newApi = oldState.api.deepCopy()
            // The whole batch lands in one swap. Within it, a later rule overrides an earlier one
            // with the same type and screen.
            rules.forEach { rule ->
                applyRule(newApi, rule)
            }
            oldState.copy(api = newApi)
        }
    }

    /**
     * Removes full and view occlusions of the given type for a specific screen
     * from the manual occlusion store.
     *
     * @param type The OcclusionType of the rule to be removed.
     * @param screen The screen name for which the rule should be removed.
     */
    override fun removeFromManual(type: OcclusionType, screen: ScreenName) {
        updateState { oldState ->
            val newManual = oldState.manual.deepCopy()
            // Only the screen-specific rule is removed. A default rule, or a rule from another
            // source, can still apply to this screen.
            removeRuleFromStore(newManual, type, screen)
            oldState.copy(manual = newManual)
        }
    }

    /**
     * Clears all occlusion rules from the API store.
     * It removes all rules for all screens and default rules.
     */
    override fun clearApi() {
        // Manual and config rules are left untouched.
        updateState { oldState ->
            oldState.copy(api = SourceStore())
        }
    }

    /**
     * Adds a list of [OcclusionMarker]s to the config occlusion store,
     * so that they can be applied to the specific screen.
     *
     * @param rules The list of [OcclusionMarker]s to be added.
     */
    override fun applyFromConfig(rules: List<OcclusionMarker>) {
        updateState { oldState ->
            val newConfig = oldState.config.deepCopy()
            // Existing config rules are kept, and new ones are merged on top rather than replacing
            // the store.
            rules.forEach { rule ->
                applyRule(newConfig, rule)
            }
            oldState.copy(config = newConfig)
        }
    }
}
