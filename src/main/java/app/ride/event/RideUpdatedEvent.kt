package app.ride.event

/** Posted on the EventBus after the saved addresses were reloaded from the server. */
class RideUpdatedEvent
