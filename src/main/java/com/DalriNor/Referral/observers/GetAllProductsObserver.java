/*
 * Process-wide Observable; raiseNotification marks it changed so notifyObservers does not skip,
 * then calls update on every registered observer with the object.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class GetAllProductsObserver extends Observable {

	private static GetAllProductsObserver self;

	private GetAllProductsObserver() { }

	public static GetAllProductsObserver getSharedInstance() {
		if (self == null) {
			self = new GetAllProductsObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
