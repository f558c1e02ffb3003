package me.com.bravono.orders.events.config;

/** Posted on the EventBus when the order settings (the checkout's limits) change. */
public class ConfigUpdatedEvent {
}
