/*
 * Lazily created singleton Observable; raiseNotification sets the changed flag and calls update on
 * each registered observer, on the calling thread, with the given object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class AppIsInBackgroundObserver extends Observable {

	private static AppIsInBackgroundObserver self;

	private AppIsInBackgroundObserver() { }

	public static AppIsInBackgroundObserver getSharedInstance() {
		if (self == null) {
			self = new AppIsInBackgroundObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
