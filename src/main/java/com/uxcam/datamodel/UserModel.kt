package com.uxcam.datamodel

/** The recorded app's user as the session repository keeps it (StarterImpl stores its id). */
class UserModel {
    var id: String? = null
}
