/*
 * Location callback for ChangeInfoActivity. Each new fix is turned into an address with Geocoder
 * and written into the activity's editText. Only onLocationChanged acts; the provider and status
 * callbacks are left empty.
 */
package cn.dorvoria.app.yun.activity;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

/**
 * Writes the address of the current location into the edit field.
 */
class LocationUpdateListener implements LocationListener {

	final ChangeInfoActivity activity;

	LocationUpdateListener(ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			// getFromLocation blocks while it looks up the address and asks for at most one
			// result.
			List<Address> list = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// An empty result leaves the field unchanged.
			if (!list.isEmpty()) {
				Address address = list.get(0);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					sb.append(address.getAddressLine(i));
				}
				activity.editText.setText(sb.toString());
			}
		} catch (IOException e) {
			// An IOException, such as having no network or geocoder service, is only logged, and
			// the field keeps its text.
			e.printStackTrace();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

}
