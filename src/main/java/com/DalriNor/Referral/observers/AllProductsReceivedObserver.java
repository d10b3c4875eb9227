/*
 * Process-wide Observable; setChanged must run before notifyObservers, which otherwise does
 * nothing, so raiseNotification always delivers its object to every registered observer.
 */
package com.DalriNor.Referral.observers;

import java.util.Observable;

public class AllProductsReceivedObserver extends Observable {

	private static AllProductsReceivedObserver self;

	private AllProductsReceivedObserver() { }

	public static AllProductsReceivedObserver getSharedInstance() {
		if (self == null) {
			self = new AllProductsReceivedObserver();
		}
		return self;
	}

	public void raiseNotification(Object dataObject) {
		setChanged();
		notifyObservers(dataObject);
	}
}
