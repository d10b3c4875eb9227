/*
 * One instance for the whole app; raiseNotification marks it changed, then delivers the given
 * object to each registered observer on the caller's thread.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class AllLeadsDataReceivedObserver extends Observable {

	private static AllLeadsDataReceivedObserver self;

	private AllLeadsDataReceivedObserver() { }

	public static AllLeadsDataReceivedObserver getSharedInstance() {
		if (self == null) {
			self = new AllLeadsDataReceivedObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
