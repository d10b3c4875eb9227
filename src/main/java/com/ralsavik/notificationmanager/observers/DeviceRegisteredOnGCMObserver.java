/*
 * Single shared Observable that passes a data object to each registered observer whenever
 * raiseNotification is called.
 */
package com.ralsavik.notificationmanager.observers;

import java.util.Observable;

public class DeviceRegisteredOnGCMObserver extends Observable {

	private static DeviceRegisteredOnGCMObserver self;

	private DeviceRegisteredOnGCMObserver() { }

	public static DeviceRegisteredOnGCMObserver getSharedInstance() {
		if (self == null) {
			self = new DeviceRegisteredOnGCMObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		// Without setChanged, notifyObservers would skip every observer.
		setChanged();
		notifyObservers(dataObject);
	}
}
