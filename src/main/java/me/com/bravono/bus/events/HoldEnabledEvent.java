package me.com.bravono.bus.events;

/** The hold-to-cancel control may be used again. */
public class HoldEnabledEvent {
}
