package me.com.bravono.global.events;

import java.util.List;

import me.com.bravono.models.ServiceFilter;

/**
 * Posted on the EventBus when the booking screen has loaded the services of the pickup.
 */
public class FiltersLoadedEvent {

    public final List<ServiceFilter> serviceFilters;

    public FiltersLoadedEvent(List<ServiceFilter> serviceFilters) {
        this.serviceFilters = serviceFilters;
    }
}
