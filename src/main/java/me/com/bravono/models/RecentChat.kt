/*
 * Mutable holder pairing a chat id with its latest message and a count.
 */
package me.com.bravono.models

data class RecentChat(
        var idChat: String? = null,
        var recentMessage: String? = null,
        var count: Int = 0)
