/*
 * Lazily created shared Observable; raiseNotification marks it changed, then hands the given
 * object to every registered observer on the calling thread.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class LeadDetailsUpdatedObserver extends Observable {

	private static LeadDetailsUpdatedObserver self;

	private LeadDetailsUpdatedObserver() { }

	public static LeadDetailsUpdatedObserver getSharedInstance() {
		if (self == null) {
			self = new LeadDetailsUpdatedObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
