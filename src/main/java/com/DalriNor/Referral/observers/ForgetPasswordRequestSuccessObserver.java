/*
 * Single process-wide Observable; raiseNotification must set the changed flag first, because
 * notifyObservers does nothing without it, then delivers the object to every registered observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class ForgetPasswordRequestSuccessObserver extends Observable {

	private static ForgetPasswordRequestSuccessObserver self;

	private ForgetPasswordRequestSuccessObserver() { }

	public static ForgetPasswordRequestSuccessObserver getSharedInstance() {
		if (self == null) {
			self = new ForgetPasswordRequestSuccessObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
