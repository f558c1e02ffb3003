package events

/**
 * Posted on the event bus when new global settings have been received, so screens that built a
 * list from them (the enabled countries) load it again.
 */
class GlobalSettingsUpdatedEvent
