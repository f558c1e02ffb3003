package me.com.bravono.presentation.ride.call.connect;

import com.google.android.gms.maps.model.LatLng;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.com.bravono.R;
import me.com.bravono.booking.repositories.MapAddressRepository;
import me.com.bravono.models.AroundCar;
import me.com.bravono.models.Driver;
import me.com.bravono.models.DriverCar;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.models.TaxiPositionAround;

/**
 * The driver search of the driver connect screen: the cars around the pickup (the nearby-taxis
 * endpoint the ride screens use), one Driver per car with the services it offers.
 */
public class CreateAccountPresenter {

    private final CreateAccountContract.View view;
    private final MapAddressRepository repository = new MapAddressRepository();

    public CreateAccountPresenter(CreateAccountContract.View view) {
        this.view = view;
    }

    public void searchDrivers(double latitude, double longitude) {
        repository.loadNearbyCars(new LatLng(latitude, longitude), (around, args) -> {
            view.setDriverListLoading(false);
            view.stopRefreshing();
            if (around != null) {
                view.showDrivers(toDrivers(around));
            } else if (args.length > 0 && Integer.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED).equals(args[0])) {
                view.openLogin();
            } else {
                view.showToast(R.string.call_taxi_connection_error);
            }
        });
    }

    private static List<Driver> toDrivers(TaxiPositionAround around) {
        Map<String, Driver> drivers = new LinkedHashMap<>();
        if (around.aroundCars == null) return new ArrayList<>();
        for (AroundCar car : around.aroundCars) {
            Driver driver = drivers.get(car.id);
            if (driver == null) {
                driver = new Driver();
                driver.driverId = car.id;
                DriverCar driverCar = new DriverCar();
                driverCar.serviceType = car.category;
                driver.setCar(driverCar);
                driver.serviceFilters = new ArrayList<>();
                drivers.put(car.id, driver);
            }
            if (around.serviceFilters != null) {
                for (ServiceFilter service : around.serviceFilters) {
                    if (service.param != null && service.param.equals(car.category)) {
                        driver.serviceFilters.add(service);
                    }
                }
            }
        }
        return new ArrayList<>(drivers.values());
    }
}
