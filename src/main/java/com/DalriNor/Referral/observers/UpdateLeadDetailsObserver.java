/*
 * Lazily created shared Observable; raiseNotification sets the changed flag, then hands the given
 * object to each registered observer on the caller's thread.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class UpdateLeadDetailsObserver extends Observable {

	private static UpdateLeadDetailsObserver self;

	private UpdateLeadDetailsObserver() { }

	public static UpdateLeadDetailsObserver getSharedInstance() {
		if (self == null) {
			self = new UpdateLeadDetailsObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
