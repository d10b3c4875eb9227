/*
 * Lazily created singleton; raiseNotification marks it changed, then calls update on each
 * registered observer, on the caller's thread, with the given object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class GetSalesRepRequestObserver extends Observable {

	private static GetSalesRepRequestObserver self;

	private GetSalesRepRequestObserver() { }

	public static GetSalesRepRequestObserver getSharedInstance() {
		if (self == null) {
			self = new GetSalesRepRequestObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
