/*
 * Shared Observable built on first request; raiseNotification sets the changed flag and calls
 * update on each registered observer with the object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class LogoutSuccessfulObserver extends Observable {

	private static LogoutSuccessfulObserver self;

	private LogoutSuccessfulObserver() { }

	public static LogoutSuccessfulObserver getSharedInstance() {
		if (self == null) {
			self = new LogoutSuccessfulObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
