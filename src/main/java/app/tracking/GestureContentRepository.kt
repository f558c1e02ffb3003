package app.tracking

import ui.components.ScreenAction

/** Screen actions reported by a cross-platform layer, kept until a gesture at their point takes their name. */
interface GestureContentRepository {
    fun add(screenActionContentCrossPlatform: ScreenAction)

    fun removeAll(toRemovescreenActionContentCrossPlatformList: List<ScreenAction>)

    fun getScreenActions(): List<ScreenAction>
}
