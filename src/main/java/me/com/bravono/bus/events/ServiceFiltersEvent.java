package me.com.bravono.bus.events;

import java.util.List;

import me.com.bravono.models.ServiceFilter;

/** Posted on the EventBus when a services response brings filters other than the shown ones. */
public class ServiceFiltersEvent {
    public final List<ServiceFilter> filters;

    public ServiceFiltersEvent(List<ServiceFilter> filters) {
        this.filters = filters;
    }
}
