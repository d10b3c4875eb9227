/*
 * Shared Observable for adding leads; raiseNotification sets the changed flag, without which
 * notifyObservers skips everyone, then passes the object along.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class AddLeadsObserver extends Observable {

	private static AddLeadsObserver self;

	private AddLeadsObserver() { }

	public static AddLeadsObserver getSharedInstance() {
		if (self == null) {
			self = new AddLeadsObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
