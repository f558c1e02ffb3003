package me.com.bravono.network.api.response.services;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.models.AroundCar;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.models.TaxiPositionAround;

/**
 * The services offered around a point, read from the cars-around answer: its filters, the cars,
 * the default service and the first filter with a surge above 1.0.
 */
public class ServiceResponse {

    public static class Data {
        public String defaultService;
        public List<String> serviceNames = new ArrayList<>();
    }

    private final int statusCode;
    private final TaxiPositionAround around;
    public final Data data = new Data();

    public ServiceResponse(int statusCode, TaxiPositionAround around) {
        this.statusCode = statusCode;
        this.around = around;
        if (around != null) {
            if (around.selectedServiceFilter != null) {
                data.defaultService = around.selectedServiceFilter.param;
            }
            for (ServiceFilter filter : getFilters()) {
                data.serviceNames.add(filter.param);
            }
        }
    }

    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300 && around != null;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<ServiceFilter> getFilters() {
        return around != null && around.serviceFilters != null ? around.serviceFilters : new ArrayList<>();
    }

    public List<AroundCar> getAroundCars() {
        return around != null && around.aroundCars != null ? around.aroundCars : new ArrayList<>();
    }

    public ServiceFilter getSurgeFilter() {
        for (ServiceFilter filter : getFilters()) {
            if (filter.surgePriceMultiplier > 1.0) {
                return filter;
            }
        }
        return null;
    }

    public boolean isSurge() {
        return getSurgeFilter() != null;
    }
}
