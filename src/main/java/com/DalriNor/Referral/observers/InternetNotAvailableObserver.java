/*
 * Process-wide Observable; raiseNotification sets the changed flag first, since notifyObservers
 * skips an unchanged Observable, then calls update on every registered observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class InternetNotAvailableObserver extends Observable {

	private static InternetNotAvailableObserver self;

	private InternetNotAvailableObserver() { }

	public static InternetNotAvailableObserver getSharedInstance() {
		if (self == null) {
			self = new InternetNotAvailableObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
