package com.ralsavik.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class GpsUtility {

	private double latitude, longitude;
	private LocationManager networkProviderLocationManager, gpsProviderLocationManager;
	private ProgressDialog dialog;
	private LocationListener listener;
	
	
	public GpsUtility(final Context context){
		
		if(Utility.isLocationFeatureExist(context)==true){
			if(dialog == null ) {
				dialog = new ProgressDialog(context);
				dialog.setMessage("Loading...");
			}		
			networkProviderLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			gpsProviderLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Define a listener that responds to location updates
			listener = new LocationListener() {
			    public void onLocationChanged(Location location) {
			    	Log.v("Location Chaged",  "provider: "+ location.getProvider() );
			    	setLatitude(location.getLatitude());
			    	setLongitude(location.getLongitude());
			    	// A fix at exactly 0.0 on either axis is ignored and updates keep coming, so a
			    	// real position on the equator or prime meridian is never reported.
			    	if(latitude!=0.0 && longitude!=0.0){
			    		if(dialog.isShowing()) dialog.dismiss(); 
			    		//round to six decimal places
			    		latitude =  (double)Math.round(latitude  * 1000000) / 1000000;
				    	longitude = (double)Math.round(longitude * 1000000) / 1000000;		        			    		
			    		//Submit Data to context
			    		((GpsUtilityLocationUpdater)context).getUpdatedLocation(latitude, longitude);
			    		// Updates stop after the first accepted fix, so the caller gets one
			    		// location per request.
			    		disableGps();  //disable gps
			    	}
			    }
		
			    public void onStatusChanged(String provider, int status, Bundle extras) {}
		
			    public void onProviderEnabled(String provider) {
			    	Log.v("MapLocation", "Provider Enabled");
			    }
		
			    public void onProviderDisabled(String provider) {
			    	Log.v("MapLocation", "Provider Disabled");
			    }
			  };
		}
	}
	/**
	 * Disable GPS Network provider and listner
	 * 
	 * @see LocationManager
	 * @see LocationListener
	 */

	public void disableGps(){
		// All three are null when the device lacks the location feature, making this a no-op.
		if(networkProviderLocationManager!=null && gpsProviderLocationManager!=null && listener!=null){
			networkProviderLocationManager.removeUpdates(listener);
	        gpsProviderLocationManager.removeUpdates(listener);
		}
	}

	/**
	 * Set request for location updates with Network and GPS providers and listener
	 */
    public void setRequestForLocationUpdates(){
    	// Returns false when the location feature is absent, so no dialog is shown and no updates
    	// are requested.
    	if(isProviderEnabled()==false) {
    		if(dialog!=null && dialog.isShowing()) dialog.dismiss();
		}else {
			if( dialog!=null && !dialog.isShowing() )	dialog.show();
			// Both providers share one listener with zero time and distance thresholds; whichever
			// gives the first non-zero fix wins.
			if(networkProviderLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) networkProviderLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0, listener);
			if(gpsProviderLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) gpsProviderLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0, listener);
		}
    }
    
	/**
     * Purpose  : Sets the value of the latitude field
     * @param   : latitude is a type of double variable
     * ---------------------------------------------------------------
     */

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

    /**
     * Purpose  : Gets the value of the latitude variable
     * @param   : no argument
     * ---------------------------------------------------------------
     */

	public double getLatitude() {
		return latitude;
	}
	
	/**
     * Purpose  : Sets the value of the longitude field
     * @param   : longitude is a type of double variable
     * ---------------------------------------------------------------
     */

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
    /**
     * Purpose  : Gets the value of the longitude variable
     * @param   : no argument
     * ---------------------------------------------------------------
     */

	public double getLongitude() {
		return longitude;
	}
	 /**
	   * Check gps provider and network provider is enable  
	   * return boolean. true if any one(GPS AND/OR NETWORK) provider is available.
	   * 
	   * @param nothing
	   * @return	boolean true: if any provider is available  
	   *
	   */
    public boolean isProviderEnabled(){

		boolean returnValue=false;
		// Without the location feature the managers and listener stay null, so this reports false
		// instead of throwing.
		if(networkProviderLocationManager!=null && gpsProviderLocationManager!=null && listener!=null ){
			Log.v("", "Network provider: "+networkProviderLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
			Log.v("", "GPS provider: "+gpsProviderLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
			if(gpsProviderLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || networkProviderLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				returnValue = true;
			}
		}
		return returnValue;
	}
}
