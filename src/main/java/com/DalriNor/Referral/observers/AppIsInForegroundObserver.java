/*
 * Single shared Observable; raiseNotification marks it changed so notifyObservers does not skip,
 * then hands the object to every observer registered at that moment.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class AppIsInForegroundObserver extends Observable {

	private static AppIsInForegroundObserver self;

	private AppIsInForegroundObserver() { }

	public static AppIsInForegroundObserver getSharedInstance() {
		if (self == null) {
			self = new AppIsInForegroundObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
