/*
 * Shared instance built on first use; raiseNotification marks it changed so notifyObservers
 * delivers the given object to each registered observer, synchronously.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class InternetAvailableObserver extends Observable {

	private static InternetAvailableObserver self;

	private InternetAvailableObserver() { }

	public static InternetAvailableObserver getSharedInstance() {
		if (self == null) {
			self = new InternetAvailableObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
