/*
 * Shared Observable; raiseNotification sets the changed flag, then passes the given object to
 * every registered observer on the calling thread.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class ErrorOccuredObserver extends Observable {

	private static ErrorOccuredObserver self;

	private ErrorOccuredObserver() { }

	public static ErrorOccuredObserver getSharedInstance() {
		if (self == null) {
			self = new ErrorOccuredObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
