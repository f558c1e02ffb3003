/*
 * Holds a verification payload JSON together with its creation timestamp.
 */
package app.session

import org.json.JSONObject

data class CachedVerification(
    val payload: JSONObject,
    val createdAt: Long,
)
