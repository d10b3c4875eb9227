/*
 * One lazily built instance; raiseNotification marks it changed, since notifyObservers ignores an
 * unchanged Observable, and delivers the object to all registered observers on the caller's
 * thread.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class CreateAccountSuccessfullObserver extends Observable {

	private static CreateAccountSuccessfullObserver self;

	private CreateAccountSuccessfullObserver() { }

	public static CreateAccountSuccessfullObserver getSharedInstance() {
		if (self == null) {
			self = new CreateAccountSuccessfullObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
