package com.uxcam.datamodel

import ui.components.GestureData

/**
 * One screen in the session's timeline: its name, when it started and how long it lasted (in
 * seconds from the session start), the video zoom, and the gestures made on it.
 */
class ScreenTimelineEntry {
    var screenName: String = ""
    var startTime: Float = 0f
    var durationSeconds: Float = 0f
    var zoom: Float = 0f
    var entryId: Long? = null
    var isUserTagged: Boolean = false
    var tagger: String = ""
    var isOccluded: Boolean = false
    val gestures: MutableList<GestureData> = ArrayList()
}
