package me.com.bravono.bus.events;

/** The ride data held by the app changed. */
public class BravoNoStateEvent {
}
