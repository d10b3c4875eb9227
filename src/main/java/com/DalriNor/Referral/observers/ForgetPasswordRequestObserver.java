/*
 * Lazily created singleton; raiseNotification marks it changed so the following notifyObservers
 * call reaches each registered observer with the given object, synchronously.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class ForgetPasswordRequestObserver extends Observable {

	private static ForgetPasswordRequestObserver self;

	private ForgetPasswordRequestObserver() { }

	public static ForgetPasswordRequestObserver getSharedInstance() {
		if (self == null) {
			self = new ForgetPasswordRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
