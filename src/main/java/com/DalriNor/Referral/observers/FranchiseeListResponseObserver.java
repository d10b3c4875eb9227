/*
 * One Observable for the app; raiseNotification marks it changed, without which notifyObservers
 * would skip everyone, then passes the object to every registered observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class FranchiseeListResponseObserver extends Observable {

	private static FranchiseeListResponseObserver self;

	private FranchiseeListResponseObserver() { }

	public static FranchiseeListResponseObserver getSharedInstance() {
		if (self == null) {
			self = new FranchiseeListResponseObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
