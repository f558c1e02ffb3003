package me.com.bravono.bus.events;

/** The telco list could not be loaded. */
public class TelcoErrorEvent {
}
