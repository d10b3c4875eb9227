/*
 * Process-wide singleton; raiseNotification marks it changed, then synchronously passes the given
 * object to every observer registered at that moment.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class LogoutRequestObserver extends Observable {

	private static LogoutRequestObserver self;

	private LogoutRequestObserver() { }

	public static LogoutRequestObserver getSharedInstance() {
		if (self == null) {
			self = new LogoutRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
