/*
 * Shared instance built on first use; raiseNotification sets the changed flag and synchronously
 * calls update on each registered observer with the given object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class FranchiseeListRequestObserver extends Observable {

	private static FranchiseeListRequestObserver self;

	private FranchiseeListRequestObserver() { }

	public static FranchiseeListRequestObserver getSharedInstance() {
		if (self == null) {
			self = new FranchiseeListRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
