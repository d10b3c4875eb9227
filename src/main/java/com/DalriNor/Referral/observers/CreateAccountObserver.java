/*
 * Shared Observable for one event; raiseNotification sets the changed flag first, then calls
 * update on every registered observer with the object, synchronously.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class CreateAccountObserver extends Observable {

	private static CreateAccountObserver self;

	private CreateAccountObserver() { }

	public static CreateAccountObserver getSharedInstance() {
		if (self == null) {
			self = new CreateAccountObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
