/*
 * Holds screen actions in insertion order in a plain list with no locking; removeAll drops every
 * stored action equal to any in the given list.
 */
package app.tracking

import ui.components.ScreenAction

internal class ScreenActionList : GestureContentRepository {

    private val screenActions: MutableList<ScreenAction> = mutableListOf()

    override fun add(screenActionContentCrossPlatform: ScreenAction) {
        screenActions.add(screenActionContentCrossPlatform)
    }

    override fun removeAll(toRemovescreenActionContentCrossPlatformList: List<ScreenAction>) {
        screenActions.removeAll(toRemovescreenActionContentCrossPlatformList)
    }

    override fun getScreenActions(): List<ScreenAction> {
        // Returns the backing list itself, so later adds and removals show through to holders.
        return screenActions
    }
}
