/*
 * Shared instance built on first use; raiseNotification marks it changed and calls update on every
 * registered observer with the object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class LoginRequestObserver extends Observable {

	private static LoginRequestObserver self;

	private LoginRequestObserver() { }

	public static LoginRequestObserver getSharedInstance() {
		if (self == null) {
			self = new LoginRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
