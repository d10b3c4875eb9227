/*
 * One lazily created Observable; raiseNotification sets the changed flag, without which
 * notifyObservers does nothing, then delivers the object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class LoginSuccessfulObserver extends Observable {

	private static LoginSuccessfulObserver self;

	private LoginSuccessfulObserver() { }

	public static LoginSuccessfulObserver getSharedInstance() {
		if (self == null) {
			self = new LoginSuccessfulObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
