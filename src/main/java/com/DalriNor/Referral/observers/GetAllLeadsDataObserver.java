/*
 * Lazily created shared Observable; raiseNotification sets the changed flag, then delivers the
 * given object to each registered observer on the calling thread.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class GetAllLeadsDataObserver extends Observable {

	private static GetAllLeadsDataObserver self;

	private GetAllLeadsDataObserver() { }

	public static GetAllLeadsDataObserver getSharedInstance() {
		if (self == null) {
			self = new GetAllLeadsDataObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
