/*
 * One Observable for the whole app; raiseNotification sets the changed flag and passes the object
 * to every observer registered when it is called.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class GetSalesRepResponseObserver extends Observable {

	private static GetSalesRepResponseObserver self;

	private GetSalesRepResponseObserver() { }

	public static GetSalesRepResponseObserver getSharedInstance() {
		if (self == null) {
			self = new GetSalesRepResponseObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
