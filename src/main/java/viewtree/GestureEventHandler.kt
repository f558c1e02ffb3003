/*
 * Pairs gestures with screen actions by exact x and y match, whichever of the two arrives first. A
 * gesture looks for stored actions at its point, takes their content as its view name and removes
 * them from the repository. An action looks for matching gestures and is stored only when none
 * matches, so that a later gesture can claim it.
 */
package viewtree

import app.tracking.GestureContentRepository
import handlers.Analytics
import ui.components.GestureData
import ui.components.ScreenAction

class GestureEventHandler(@JvmField val repository: GestureContentRepository) : Analytics {

    override fun onGestureData(gestureData: GestureData) {
        val existingAction = repository.getScreenActions()
        // Every matching action writes its content onto the gesture in list order, so with several
        // matches the last one's content wins.
        val appliedItems = existingAction.filter { action ->
            if (gestureData.getX()  == action.getX() && gestureData.getY()  == action.getY()) {
                gestureData.getGestureInfo()!!.setViewName(action.getContent())
                true
            } else {
                false
            }
        }
        repository.removeAll(appliedItems)
    }

    override fun recordScreenAction(screenActionContentCrossPlatform: ScreenAction, gestureList: List<GestureData>) {
        gestureList.filter { data ->
            if (data.getX()  == screenActionContentCrossPlatform.getX() && data.getY()  == screenActionContentCrossPlatform.getY()) {
                data.getGestureInfo()!!.setViewName(screenActionContentCrossPlatform.getContent())
                return@filter true
            }
            return@filter false
        }.isNotEmpty().also { b -> if (!b) { repository.add(screenActionContentCrossPlatform) }}
    }

}
