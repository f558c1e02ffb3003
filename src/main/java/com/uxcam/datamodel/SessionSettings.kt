package com.uxcam.datamodel

/** Per-session switches of the screen tagger: a screenshot on each screen change is off unless set. */
object SessionSettings {
    @JvmField var screenshotOnScreenChange: Boolean = false
}
