package app.session

import org.json.JSONArray

/** One snapshot of the session's timeline: its events, screens and their JSON copies. */
class Payload(
    val events: JSONArray,
    val screens: JSONArray,
    val timelineJson: JSONArray,
    val eventsJson: JSONArray,
)
