package me.com.bravono.bus.events;

import me.com.bravono.domain.managers.RideManager;

/** The state of the ride's car changed; posted sticky so a screen that resumes later still gets it. */
public class CarStateEvent {
    private final RideManager.RideState carState;

    public CarStateEvent(RideManager.RideState carState) {
        this.carState = carState;
    }

    public RideManager.RideState getCarState() {
        return carState;
    }
}
