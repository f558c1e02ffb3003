/*
 * Describes one connection state change, with handshake response headers held in a name-sorted
 * map.
 */
package me.com.elvilio.model

import java.util.TreeMap

class LifecycleEvent constructor(val type: Type) {

    enum class Type {
        NONE,OPENED, CONNECTED, CLOSED, ERROR, SERVER_HEARTBEAT
    }

    var handshakeHeaders: TreeMap<String, String> = TreeMap()


}
