/*
 * Single shared Observable; raiseNotification sets the changed flag, then synchronously passes the
 * object to each registered observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class LeadsAddedObserver extends Observable {

	private static LeadsAddedObserver self;

	private LeadsAddedObserver() { }

	public static LeadsAddedObserver getSharedInstance() {
		if (self == null) {
			self = new LeadsAddedObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
