package com.uxcam.datamodel

/** An event logged in the session: its name, time in seconds, screen and parameters. */
class UserEvent(
    val name: String?,
    val time: Float,
    val screen: String?,
    val internal: Boolean = false,
    val params: Map<String, Any?>? = null,
)
