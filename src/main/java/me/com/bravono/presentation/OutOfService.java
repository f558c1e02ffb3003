/*
 * Shows an out-of-service screen that, while started, keeps asking for order configs as the device
 * moves. When the position moves farther from the last reported fix than the new fix's accuracy,
 * the position is geohashed and passed to AreaManager. When an AreaChangedEvent with a non-null
 * area arrives, the app moves to the ride request flow. lastLocation is the only state shared
 * between the two handlers.
 */
package me.com.bravono.presentation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toolbar;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import event.AreaChangedEvent;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.greenrobot.eventbus.Subscribe;

public class OutOfService extends EasyActionBarActivity
{
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	private Location lastLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_of_service);
	}

	@Subscribe
	public void onEventMainThread(LocationUpdateEvent event)
	{
		if (started) {
			final Location location = event.getLocation();
			final double latitude = location.getLatitude();
			final double longitude = location.getLongitude();

			// Only report a new area when the device moved beyond the fix accuracy
			if ( lastLocation == null || location.distanceTo(lastLocation) > location.getAccuracy() ) {

				// requestOrderConfigs receives the geohash string, not the raw latitude and
				// longitude.
				final String geoHash = com.github.davidmoten.geo.GeoHash.encodeHash(latitude, longitude);
				AreaManager.getInstance().requestOrderConfigs( geoHash );

				// Updated only after a request, so the distance test always compares against the
				// last reported fix, not the last received one.
				lastLocation = location;
			}
		}
	}

	@Subscribe
	public void onEventMainThread(AreaChangedEvent event)
	{
		if (started && event.area != null) {

			Intent it = new Intent(this, RideRequestFlowActivity.class);
			// NEW_TASK with CLEAR_TASK removes this screen and everything beneath it, so back does
			// not return here.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(it);
		}
	}

	@Override
	public String getScreenName() {
		return null;
	}

	Toolbar toolbar;
}
