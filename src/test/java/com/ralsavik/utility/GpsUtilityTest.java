package com.ralsavik.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.DalriNor.Referral.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** L5: GpsUtility. */
public class GpsUtilityTest extends AppTestCase {

	public static class LocatingActivity extends Activity implements GpsUtilityLocationUpdater {
		final List<double[]> fixes = new ArrayList<>();

		@Override
		public void getUpdatedLocation(double latitude, double longitude) {
			fixes.add(new double[] { latitude, longitude });
		}
	}

	private LocatingActivity screen;
	private LocationManager locationManager;

	@Before
	public void enableLocation() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		screen = Robolectric.buildActivity(LocatingActivity.class).setup().get();
		new GpsUtility(screen).setRequestForLocationUpdates();
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(locationManager).simulateLocation(location);
		waitFor("the fix", () -> true);
	}

	@Test
	public void firstFixIsHandedOverRoundedAndUpdatesStop() {
		fix(39.78172134, -89.65014812);
		fix(40.1, -88.2);

		assertEquals(1, screen.fixes.size());
		assertArrayEquals(new double[] { 39.781721, -89.650148 }, screen.fixes.get(0), 0);
	}

	@Test
	public void fixAtZeroIsIgnored() {
		fix(0.0, 12.5);
		assertEquals(0, screen.fixes.size());

		fix(39.5, -89.5);
		assertEquals(1, screen.fixes.size());
	}
}
