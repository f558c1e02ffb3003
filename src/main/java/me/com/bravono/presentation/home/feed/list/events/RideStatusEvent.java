package me.com.bravono.presentation.home.feed.list.events;

/** Posted on the EventBus when a ride's status changes; the dashboard resets its tabs. */
public class RideStatusEvent {
}
