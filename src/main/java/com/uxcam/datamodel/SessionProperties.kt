package com.uxcam.datamodel

/**
 * The properties set on the current session (SessionStore.setSessionProperty), by key.
 */
class SessionProperties {
    var properties: HashMap<String, Any?> = HashMap()
}
