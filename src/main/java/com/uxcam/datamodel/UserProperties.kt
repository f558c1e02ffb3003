package com.uxcam.datamodel

/**
 * The properties set on the user (SessionStore.setUserProperty), by key.
 */
class UserProperties {
    var properties: HashMap<String, Any?> = HashMap()
}
