package com.ralsavik.utility;

/**
 * Implemented by the context that creates a GpsUtility; it receives the first accepted fix.
 */
public interface GpsUtilityLocationUpdater {

	void getUpdatedLocation(double latitude, double longitude);
}
